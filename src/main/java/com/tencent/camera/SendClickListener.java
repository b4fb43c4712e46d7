package com.tencent.camera;

import android.app.ProgressDialog;
import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Shows a progress dialog and sends the feedback; FeedbackHandler closes the dialog on the answer.
 */
class SendClickListener implements View.OnClickListener {
    final SettingFeedbackActivity activity;

    SendClickListener(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = ProgressDialog.show(activity, null,
                activity.getString(R.string.idol_please_wait), true, false);
        activity.sendFeedback();
    }
}
