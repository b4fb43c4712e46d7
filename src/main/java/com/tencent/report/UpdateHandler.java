/*
 * Updates the progress notification on the handler's thread. Each message carries a percentage
 * that appears as text after apkName and as a progress bar out of 100, and the notification is
 * then reposted under a fixed id.
 */
package com.tencent.report;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqcamera.R;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj must be an Integer, or the cast throws. For example, 42 gives the text
        // "<apkName> 42%" and a bar filled to 42 of 100.
        int i = ((Integer) message.obj).intValue();
        String text = UpdateService.apkName + " " + String.valueOf(i) + "%";
        service.mNotification.contentView.setTextViewText(R.id.update_text, text);
        service.mNotification.contentView.setProgressBar(R.id.update_progressbar, 100, i, false);
        service.notificationManager.notify(19172439, service.mNotification);
    }
}
