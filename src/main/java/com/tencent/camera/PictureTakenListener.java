/*
 * Receives a captured picture as a bitmap, JPEG bytes and location.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

public abstract interface PictureTakenListener {
	  public abstract void onPictureCaptured(Bitmap bitmap, byte[] jpegData, Location location);
}
