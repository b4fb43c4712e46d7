/*
 * Runnable holding one captured frame. When run, it passes the bitmap and its four ints, in
 * constructor order, to processBitmap on the renderer's SurfaceTextureRenderer. It then hands the
 * result, the JPEG bytes, the location and the save task to the renderer's picture listener.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

class PanoramaFrameTask implements Runnable {
	PanoramaRealtimeRenderer owner;
	Bitmap bitmap;
	int x;
	int y;
	int width;
	int height;
	byte[] data;
	Location location;
	SaveTask callback;
	PanoramaFrameTask(PanoramaRealtimeRenderer renderer,
			Bitmap frameBitmap,
			int frameX,
			int frameY,
			int frameWidth,
			int frameHeight,
			byte[] jpegData,
			Location frameLocation,
			SaveTask saveTask){
		owner = renderer;
		bitmap = frameBitmap;
		x = frameX;
		y = frameY;
		width = frameWidth;
		height = frameHeight;
		data = jpegData;
		location = frameLocation;
		callback = saveTask;
	}
	
	@Override
	public void run() {
		Bitmap temp = owner.textureHolder.processBitmap(bitmap, x, y, width, height);
		 this.owner.listener.onPictureProcessed(temp, data, location, callback);
	}
}
