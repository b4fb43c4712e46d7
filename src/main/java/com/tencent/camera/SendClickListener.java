package com.tencent.camera;

import android.app.ProgressDialog;
import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Sends the feedback; a progress dialog shows until FeedbackHandler hears the result.
 */
class SendClickListener implements View.OnClickListener {
    final SettingFeedbackActivity activity;

    SendClickListener(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.feedback_sending));
        activity.sendFeedback();
    }
}
