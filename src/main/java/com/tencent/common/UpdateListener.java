/*
 * Relays one download task's events to the UpdateService. Progress updates the task's
 * notification. Completion starts the activity from service.createInstallIntent and posts a
 * success notice, and every failure callback posts a failure notice. The holder for taskName must
 * already be in service.downloadTasks when progress arrives.
 */
package com.tencent.common;

import android.content.Intent;

import com.tencent.camera.tool.util.SdkVersion;
import com.tencent.qqcamera.R;
import com.tencent.util.DownloadListener;

import java.io.File;

/**
 * 文件下载监听器
 * 
 */
class UpdateListener implements DownloadListener {

    UpdateListener(UpdateService service, String taskId) {
        this.service = service;
        this.taskName = taskId;
    }

    final UpdateService service;
    final String taskName;


    @Override
    public void onDownloadProgress(int percent) {
        NotificationHolder holder = (NotificationHolder) service.downloadTasks
                .get(taskName);

        // API 14 and up update the builder's progress bar; older versions edit the custom content
        // view's text and bar directly.
        if (SdkVersion.isAtLeastApi14()) {
            // For percent 42 the bar shows 42 of 100, not indeterminate, and the text reads "42%".
            holder.builder.setProgress(100, percent, false);
            holder.builder.setContentText(percent + "%");
            service.notificationManager.notify(holder.notificationId,
                    holder.builder.getNotification());
        } else {
            holder.notification.contentView.setTextViewText(R.id.sub_title,
                    percent + "%");
            holder.notification.contentView.setProgressBar(
                    R.id.progress, 100, percent, false);

            service.notificationManager.notify(holder.notificationId,
                    holder.notification);
        }
    }

    @Override
    public void onDownloadComplete(File file) {

        Intent intent = service.createInstallIntent(taskName);

        service.startActivity(intent);
        service.showResultNotification(true, taskName);
    }

    @Override
    public void onDownloadError(Exception e) {
        service.showResultNotification(false, taskName);
    }

    @Override
    public void onFailureWithCode(Exception e, int statusCode) {
        service.showResultNotification(false, taskName);
    }

    @Override
    public void onFailure(Exception e) {
        service.showResultNotification(false, taskName);
    }

}
