/*
 * Downloads an APK in the background while showing its progress in a notification, then opens the
 * system installer for it. onCreate picks the name and URL, either resumed from prefs or taken
 * from the static fields, and starts a FileDownloadTask on its own thread. It also starts a
 * one-second timer. Listener callbacks push progress to UpdateHandler, and both finish and failure
 * clear the saved flag, remove the notification and stop the service.
 */
package com.tencent.report;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public class UpdateService extends Service implements TaskListener {

    /**
     * When prefs show no interrupted download, onCreate uses these static values as given.
     */
    public static String apkName = null;
    public static ArrayList downloadUrls;

    NotificationManager notificationManager;
    Notification mNotification;

    private FileDownloadTask downloadWorker;
    private Handler mHandler = new UpdateHandler(this);
    private Timer mTimer;
    /**
     * onPaused sends a progress message only while this is true and then clears it, so each
     * setting lets at most one update through.
     */
    boolean progressPending;

    public void onCreate() {
        super.onCreate();

        // A saved true flag marks an interrupted download, so its name and URL are restored from
        // prefs instead of the statics.
        boolean downloading = FilterRecordPrefs.getInstance().getBoolean("downloading", false);
        if(downloading){
        	apkName = FilterRecordPrefs.getInstance().getString("apkname", "");
        	String url = FilterRecordPrefs.getInstance().getString("url", "");
        	// With no saved URL nothing can be resumed, so the flag is cleared and the service
        	// stops before a worker is made.
        	if(url.length()==0){
        		FilterRecordPrefs.getInstance().putBoolean("downloading", false);
        		FilterRecordPrefs.getInstance().save();
        		stopSelf();
                return;
        	}
        	
        	downloadUrls = new ArrayList();
        	downloadUrls.add(url);
        }

        downloadWorker = new FileDownloadTask(this, downloadUrls, apkName);
        downloadWorker.setListener(this);
        FilterRecordPrefs.getInstance().putBoolean("downloading", true);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification(R.drawable.mainicon_camera,
                apkName, System.currentTimeMillis());
        mNotification.contentView = new RemoteViews(getPackageName(), R.layout.update_notification);
        // The text starts at apkName plus " 0%" against a progress bar with a maximum of 100.
        mNotification.contentView.setTextViewText(R.id.update_text, apkName + " 0%");
        mNotification.contentView.setProgressBar(R.id.update_progressbar, 100, 0, false);

        // Tapping the notification starts this service again. Id 19172439 is the one that the
        // finish and failure paths cancel.
        Intent intent = new Intent(this, UpdateService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        mNotification.contentIntent = pendingIntent;
        notificationManager.notify(19172439, mNotification);

        mTimer = new Timer();
        // TimeoutTask runs at once and then every 1000 ms until onDestroy, onFinished or onFailed
        // cancels the timer.
        mTimer.schedule(new TimeoutTask(this), 0L, 1000L);

        new Thread(downloadWorker).start();
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public byte[] buildRequest() {
        return null;
    }

    @Override
    public void onIdle(UpdateTask worker) {
    }

    @Override
    public void onRunning(UpdateTask worker) {
    }

    @Override
    public void onPaused(UpdateTask worker) {
        Message msg = new Message();
        // Progress is scaled to a whole percent by truncation. For example, 0.437 gives 43.
        msg.obj = (int) (worker.mProgress * 100f);
        if (progressPending) {
            mHandler.sendMessage(msg);
            progressPending = false;
        }
    }

    @Override
    public void onFinished(UpdateTask worker) {
        notificationManager.cancel(19172439);
        if (mTimer != null) {
            mTimer.cancel();
        }

        FilterRecordPrefs.getInstance().putBoolean("downloading", false);
        FilterRecordPrefs.getInstance().save();

        // worker.name is used as the path of the downloaded APK. If no file exists there, the
        // service just stops.
        File apkFile = new File(worker.name);

        if (apkFile.exists()) {
            
        	Uri data = Uri.fromFile(apkFile);
        	if(data!=null){
        		
	            Intent i = new Intent();
	            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            i.setAction(android.content.Intent.ACTION_VIEW);
	            // This MIME type makes ACTION_VIEW open the package installer. NEW_TASK is needed
	            // because a Service has no activity task.
	            i.setDataAndType(data, "application/vnd.android.package-archive");
	
	            startActivity(i);
        	}
        }
        stopSelf();
    }

    @Override
    public void onFailed(UpdateTask worker) {
        mTimer.cancel();

        // Clearing the flag keeps the next onCreate from taking the resume path.
        FilterRecordPrefs.getInstance().putBoolean("downloading", false);
        FilterRecordPrefs.getInstance().save();

        if (notificationManager != null) {
            notificationManager.cancel(19172439);
        }
        stopSelf();
    }
}
