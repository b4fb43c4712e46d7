/*
 * Connects a ResponseCallback to a Handler. A string result is posted as message 4096, with the
 * text under "resultStr", and a coded failure as the empty message 4097.
 * FeedbackSender.uploadFeedback wraps the caller's handler in this class.
 */
package com.tencent.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class FeedbackCallback implements ResponseCallback {

    final Handler handler;

    FeedbackCallback(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onStringResult(final String result, final int statusCode) {
        // With a null handler, string results are dropped silently.
        if(handler == null)
            return;
        android.os.Message message = new android.os.Message();
        message.what = 4096;
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultStr", result);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Byte results and uncoded failures post no message.
     */
    @Override
    public void onBytesResult(final byte[] result, final int statusCode) {
    }

    @Override
    public void onFailureWithCode(final Exception e, final int statusCode) {
        e.printStackTrace();
        handler.sendEmptyMessage(4097);
    }

    @Override
    public void onFailure(final Exception e) {
        e.printStackTrace();
    }

}
