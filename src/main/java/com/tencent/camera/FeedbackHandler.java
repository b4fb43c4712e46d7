package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqcamera.R;

/**
 * The sender's answer: 4096 when the server took the feedback (the screen closes), 4097 when it
 * could not be sent (the screen stays, so it can be sent again).
 */
class FeedbackHandler extends Handler {
    final SettingFeedbackActivity activity;

    FeedbackHandler(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 4096 && msg.what != 4097) {
            return;
        }
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == 4096) {
            Toast.makeText(activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
            activity.finish();
            activity.applySlideTransition();
        } else {
            Toast.makeText(activity, R.string.feedback_send_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
