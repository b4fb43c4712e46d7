/*
 * Downloads an APK inside a started Service. startDownload sends the URL and name in an Intent;
 * onStartCommand records a NotificationHolder for the URL in downloadTasks, and beginDownload
 * shows a progress notification and runs DownloadTask on a new thread with an UpdateListener.
 * showResultNotification posts a success notification that opens the installer for the saved file,
 * or a failure notification that resends the download Intent, then removes the task and calls
 * stopSelf with its start id. A URL already in downloadTasks is not downloaded again.
 */
package com.tencent.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.camera.tool.util.SdkVersion;
import com.tencent.qqcamera.R;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateService extends Service {
	private static final String TAG = UpdateService.class.getSimpleName();
	/**
	 * Shared notification texts, loaded from resources in onCreate.
	 */
	private static String downloadingText;
	private static String finishText;
	private static String failedText;
	private static String pleaseWaitText;
	/**
	 * Static counter that gives each new task its own notification id, so concurrent downloads
	 * show separate notifications.
	 */
	private static int nextNotificationId = 1001;
	private String downloadDir = com.tencent.util.AppInstallChecker.downloadDir;
	/**
	 * Maps a URL to its NotificationHolder from onStartCommand until showResultNotification; the
	 * download itself runs on another thread.
	 */
	ConcurrentHashMap downloadTasks = new ConcurrentHashMap();
	NotificationManager notificationManager;

	public static void startDownload(Context context, String name,
			String UpdateUrl) {
		// A failure to start the service is printed and not rethrown.
		try {
			Intent intent = new Intent(context, UpdateService.class);
			intent.putExtra("UpdateUrl", UpdateUrl);
			intent.putExtra("Name", name);
			context.startService(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
		downloadingText = getApplicationContext().getString(
				R.string.downloading_now);
		finishText = getApplicationContext().getString(R.string.download_finish);
		failedText = getApplicationContext().getString(R.string.download_failed);

		pleaseWaitText = getApplicationContext().getString(
				R.string.downloading_please_wait);
	}

	@Override
	public void onDestroy() {
		this.downloadTasks.clear();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String url = intent.getStringExtra("UpdateUrl");
			String name = intent.getStringExtra("Name");

			// Rejects names that would place the file outside downloadDir, and skips a URL that is
			// already downloading. A null name becomes "null.apk" and passes.
			if (isPlainFileName(name + ".apk")
					&& this.downloadTasks.get(url) == null) {
				NotificationHolder holder = new NotificationHolder();
				holder.name = name;
				holder.notificationId = (nextNotificationId++);
				// stopSelf(startId) stops the service only if this is still the most recent start
				// id, so a later request keeps it running.
				holder.extraId = startId;
				this.downloadTasks.put(url, holder);
				beginDownload(url);
			}
		}

		// 2 is Service.START_NOT_STICKY: if the process is killed, the service is not recreated
		// until a new start request arrives.
		return 2;
	}

	/**
	 * True only when the name has no directory part: "app.apk" passes, while "../app.apk" yields
	 * "app.apk" from getName and fails.
	 */
	private static boolean isPlainFileName(String fileName) {
		return new File(fileName).getName().equals(fileName);
	}

	private void beginDownload(String url) {
		showProgressNotification(url);
		NotificationHolder holder = (NotificationHolder) this.downloadTasks
				.get(url);
		new Thread(new com.tencent.util.DownloadTask(url, this.downloadDir,
				holder.name + ".apk", new UpdateListener(this, url), true))
				.start();
	}

	/**
	 * Reads the holder by URL, so it must run while the task is still in downloadTasks.
	 * FLAG_ACTIVITY_NEW_TASK is required to start an activity from outside an activity.
	 */
	final Intent createInstallIntent(String url) {
		NotificationHolder holder = (NotificationHolder) this.downloadTasks
				.get(url);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(this.downloadDir,
				holder.name + ".apk")),
				"application/vnd.android.package-archive");

		return intent;
	}

	private void showProgressNotification(String url) {
		// Wraps an empty Intent as the progress notification's content intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), PendingIntent.FLAG_IMMUTABLE);
		NotificationHolder holder = (NotificationHolder) this.downloadTasks
				.get(url);
		// The builder and its progress bar need API 14; older versions get a plain notification
		// with the custom contentView below.
		Notification.Builder builder = SdkVersion.isAtLeastApi14() ? new Notification.Builder(
				this).setOngoing(true).setProgress(100, 0, false)
				.setSmallIcon(R.drawable.notify_download_icon)
				.setWhen(System.currentTimeMillis())
				.setTicker(downloadingText + holder.name)
				.setContentTitle(downloadingText + holder.name)
				.setContentText("0%").setContentIntent(contentIntent) : null;

		// Without a builder, the notification is made with the legacy constructor.
		Notification notification = builder != null ? builder.getNotification()
				: new Notification(R.drawable.notify_download_icon,
						downloadingText + holder.name, System.currentTimeMillis());
		holder.builder = builder;
		holder.notification = notification;

		if (!SdkVersion.isAtLeastApi14()) {
			notification.contentView = new RemoteViews(getPackageName(),
					R.layout.notify_download_item);
			notification.contentIntent = contentIntent;
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.contentView.setTextViewText(R.id.title,
					downloadingText + holder.name);
			notification.contentView.setTextViewText(R.id.sub_title, "0%");
			// The progress bar starts at 0 out of 100.
			notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
		}

		Toast.makeText(this, pleaseWaitText, Toast.LENGTH_LONG).show();

		// The result notification later posts under the same id, replacing this one.
		this.notificationManager
				.notify(holder.notificationId, notification);
	}

	final void showResultNotification(boolean success, String url) {
		NotificationHolder holder = (NotificationHolder) this.downloadTasks
				.get(url);

		// No holder means the URL is not an active task, for example after onDestroy cleared the
		// map, so nothing is posted.
		if (holder != null) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.notify_download_icon)
					.setWhen(System.currentTimeMillis());

			if (success) {
				PendingIntent contentIntent = PendingIntent.getActivity(this,
						0, createInstallIntent(url), PendingIntent.FLAG_IMMUTABLE);
				builder.setContentTitle(holder.name)
						.setContentText(finishText)
						.setContentIntent(contentIntent)
						.setTicker(holder.name + finishText);
				this.notificationManager.notify(holder.notificationId,
						builder.getNotification());
			} else {
				// Tapping the failure notification restarts the download.
				Intent intent = new Intent(this, UpdateService.class);
				intent.putExtra("UpdateUrl", url);
				intent.putExtra("Name", holder.name);
				// Using notificationId as the request code keeps each task's PendingIntent
				// distinct; intents differing only in extras would otherwise share one.
				PendingIntent pendingIntent = PendingIntent.getService(this,
						holder.notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
				builder.setContentTitle(holder.name)
						.setContentText(failedText)
						.setContentIntent(pendingIntent)
						.setTicker(holder.name + failedText);
				this.notificationManager.notify(holder.notificationId,
						builder.getNotification());
			}

			// Removed only after createInstallIntent has read the holder, since it looks the name
			// up by URL.
			this.downloadTasks.remove(url);
			stopSelf(holder.extraId);
		}
	}

}
