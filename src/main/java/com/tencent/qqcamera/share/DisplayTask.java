/*
 * Runs on the UI thread to put a loaded bitmap into the request's ImageView, or the default avatar
 * drawable when loading gave null. Nothing is set if the view has since been given another URL.
 */
package com.tencent.qqcamera.share;

import android.graphics.Bitmap;

import com.tencent.qqcamera.R;

class DisplayTask implements Runnable {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageRequest request;

	public DisplayTask(ImageLoader loader, Bitmap bitmap, ImageRequest request) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	public void run() {
		if (loader.isViewReused(request)) {
			return;
		}
		if (bitmap != null) {
			request.imageView.setImageBitmap(bitmap);
		} else{
			request.imageView.setImageResource(R.drawable.default_avatar_bg);	
		}	
	}
}
