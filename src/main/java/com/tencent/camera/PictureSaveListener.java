/*
 * Callbacks along a picture's save path: the thumbnail, the processed result with bytes, location
 * and task, and integer progress.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

public abstract interface PictureSaveListener {
	  public abstract void onThumbnail(Bitmap bitmap);
	  
	  public abstract void onPictureProcessed(Bitmap bitmap, byte[] jpegData, Location location, SaveTask task);
	  
	  public abstract void onProgress(int progress);
}
