package com.tencent.camera;

import android.net.Uri;

/**
 * Where QQCamera's photo goes back to when it was asked for one: an image-capture intent, or a
 * WeChat request with its transaction id, and the Uri the photo is written to.
 */
class SaveResult {
    private boolean externalRequest;
    private boolean fromWeChat;
    private Uri uri;
    private String transaction;

    void init(boolean capture, boolean fromWeChat, Uri uri, String transaction) {
        this.externalRequest = capture;
        this.fromWeChat = fromWeChat;
        this.uri = uri;
        this.transaction = transaction;
    }

    boolean isExternalRequest() {
        return externalRequest;
    }

    boolean isFromWeChat() {
        return fromWeChat;
    }

    Uri getUri() {
        return uri;
    }

    String getTransaction() {
        return transaction;
    }
}
