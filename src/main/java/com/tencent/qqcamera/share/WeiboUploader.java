package com.tencent.qqcamera.share;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads text with a photo to Tencent Weibo for the bound QQ account, off the UI thread, and tells
 * the observers the result. The Tencent Weibo server is never called from this build, so every
 * upload ends as failed.
 */
public class WeiboUploader {
	private static WeiboUploader instance;
	private final List<ShareResultCallback> observers = new ArrayList<ShareResultCallback>();

	public static synchronized WeiboUploader getInstance() {
		if (instance == null)
			instance = new WeiboUploader();
		return instance;
	}

	public synchronized void addObserver(ShareResultCallback callback) {
		if (!observers.contains(callback))
			observers.add(callback);
	}

	public synchronized void removeObserver(ShareResultCallback callback) {
		observers.remove(callback);
	}

	public void startUpload(final String content, final String path) {
		new Thread() {
			public void run() {
				notifyResult(false, "no Tencent Weibo server in this build");
			}
		}.start();
	}

	private void notifyResult(boolean success, String message) {
		List<ShareResultCallback> copy;
		synchronized (this) {
			copy = new ArrayList<ShareResultCallback>(observers);
		}
		for (ShareResultCallback callback : copy)
			callback.onShareResult(success, message);
	}
}
