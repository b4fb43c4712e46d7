/*
 * Pairs a URL with the ImageView it is meant for, so that ImageLoader can compare the pair against
 * its latest mapping to detect reuse.
 */
package com.tencent.qqcamera.share;

import android.widget.ImageView;

class ImageRequest {
	final ImageLoader loader;
	public String url;
	public ImageView imageView;

	public ImageRequest(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
}
