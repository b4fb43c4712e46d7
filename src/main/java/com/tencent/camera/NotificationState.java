/*
 * Plain snapshot of the notification row filled by loadRecord; a field left at zero means the
 * value was never stored or could not be read.
 */
package com.tencent.camera;

public class NotificationState {
	public int pictureSum;
	public int share;
	public int favorite;
	public int year;
	public int month;
	public int lastReportDay;
	public long galleryStartTime;
	public long showNotificationTime;
	public long installTime;
	public int startCameraTimes;
	public long pkTime;
	final NotificationHelper helper;
	
	public NotificationState(NotificationHelper helper) {
		this.helper = helper;
	}
}
