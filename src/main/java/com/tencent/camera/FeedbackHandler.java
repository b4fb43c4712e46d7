package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqcamera.R;

/**
 * Answer of FeedbackSender.uploadFeedback: 4096 when the server answered, 4097 when the request
 * failed. A sent feedback closes the screen; a failed one keeps the text for another try.
 */
class FeedbackHandler extends Handler {
    final SettingFeedbackActivity activity;

    FeedbackHandler(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if (msg.what == 4096) {
            Toast.makeText(activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
            activity.finish();
            activity.applySlideTransition();
        } else if (msg.what == 4097) {
            Toast.makeText(activity, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
