/*
 * Interface for the camera module's callbacks to its UI. It carries a saved picture with its
 * bitmap, JPEG bytes, size, two rotation values, location and save task, along with sensor angle,
 * focus area, filter, orientation and preview start and stop events.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;

import com.valtetor.filter.BaseFilterDes;

public abstract interface CameraEventListener {
	  public abstract void onPictureSaved(Bitmap bitmap, byte[] jpegData, int width, int height, int orientation, int jpegRotation, Location location, SaveTask task);
	  
	  public abstract void onSensorAngle(double angle);
	  
	  public abstract void setPictureListener(PictureSaveListener listener);
	  
	  public abstract void setFocusArea(Rect area);
	  
	  public abstract void applyFilter(BaseFilterDes filter);
	  
	  public abstract void refreshUi();
	  
	  public abstract void setOrientation(int orientation);
	  
	  public abstract void onStartPreview();
	  
	  public abstract void onStopPreview();
}
