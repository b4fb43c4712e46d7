/*
 * Starts encrypting the selected pictures once the encryption service is ready. The result
 * listener is made on the first run and reused afterwards. If the service is connected and reports
 * state 0, the action runs; otherwise the service guide is shown. If it is not connected, a
 * service version above 120 starts the poll task, which posts this task again once connected;
 * lower versions get the guide.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class EncryptStartTask implements Runnable {

    final AlbumPage activity;

    EncryptStartTask(AlbumPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pageState.getResources().getQuantityString(R.plurals.encrypt_selection, this.activity.selectionManager.getSelectedTotal());

        if (this.activity.encryptListener == null) {
            this.activity.encryptListener = new EncryptResultListener(this, this.activity.pageState, "Gallery Delete Progress Listener");
        }
        EncryptionHelper helper = EncryptionHelper.getInstance(this.activity.pageState.activity.getApplicationContext());
        if (helper.isServiceConnected()) {
            if (helper.getServiceState() == 0) {
                this.activity.actionExecutor.startAction(R.id.action_encrypt, null, this.activity.encryptListener);
                // The statistics event is reported only when the action is actually started.
                StatisticsReporter.getInstance().reportTimeEvent(200);
            } else {
                EncryptionHelper.showServiceGuide(this.activity.pageState.activity);
            }
            return;
        } else if (EncryptionHelper.getServiceVersion(this.activity.pageState.activity) > 120) {
            // Wait for the encryption service to connect
            this.activity.mHandler.post(this.activity.encryptWaitRunnable);
            return;
        } else {
            EncryptionHelper.showServiceGuide(this.activity.pageState.activity);
            return;
        }
    }
}
