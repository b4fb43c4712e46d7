/*
 * Background job that loads a request's bitmap through ImageLoader, stores it in the memory cache,
 * and posts a DisplayTask to the UI thread. Reuse checks before and after loading skip work for
 * views now bound elsewhere; a finished result is still cached.
 */
package com.tencent.qqcamera.share;

import android.app.Activity;
import android.graphics.Bitmap;

class DownloadTask implements Runnable {
	final ImageLoader loader;
	ImageRequest request;

	DownloadTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	public void run() {
		if (loader.isViewReused(request))
			return;
		Bitmap bitmap = loader.downloadBitmap(request.url);
		loader.memoryCache.put(request.url, bitmap);
		if (loader.isViewReused(request))
			return;
		DisplayTask displayRunnable = new DisplayTask(loader, bitmap, request);
		// The view's context must be an Activity, or this cast throws.
		Activity activity = (Activity) request.imageView.getContext();
		activity.runOnUiThread(displayRunnable);
	}
}
