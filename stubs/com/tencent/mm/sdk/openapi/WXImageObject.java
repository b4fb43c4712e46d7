// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): an image, given as a bitmap or a file path.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.platformtools.Util;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
	public String imagePath;

	public WXImageObject() {
	}

	public WXImageObject(Bitmap bitmap) {
		imageData = Util.bmpToByteArray(bitmap, false);
	}

	public void setImagePath(String path) {
		imagePath = path;
	}

	public void toBundle(Bundle bundle) {
		bundle.putByteArray("_wximageobject_imageData", imageData);
		bundle.putString("_wximageobject_imagePath", imagePath);
	}
}
