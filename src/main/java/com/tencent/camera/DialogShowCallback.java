/*
 * Receives a dialog from the ad layer and makes it the activity's single loadingDialog. Any dialog
 * already showing is dismissed before it is replaced, the new one is shown, and a launch event is
 * logged only if show() succeeds. If show() throws, the dialog is dismissed again.
 */
package com.tencent.camera;

import android.app.Dialog;

import com.tencent.ad.AdStateCallback;
import com.tencent.feedback.ua.UserAction;

class DialogShowCallback implements AdStateCallback {

    final CameraActivity activity;

    DialogShowCallback(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void showDialog(Dialog dialog) {
        if ((activity.loadingDialog != null)
                && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();
        // A null dialog still replaces the field, which leaves the activity with no loading
        // dialog.
        activity.loadingDialog = dialog;
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
            try {
                activity.loadingDialog.show();
                // This line runs only after show() returns without throwing.
                UserAction.onUserAction("launchFuCeng", true, -1L, -1L, null,
                        false);
            } catch (Exception e) {
                if ((activity.loadingDialog != null)
                        && (activity.loadingDialog.isShowing()))
                    activity.loadingDialog.dismiss();
            }
        }
    }
}
