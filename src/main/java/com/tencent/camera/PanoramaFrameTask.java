package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

/**
 * Carries a saved picture to the render thread, processes it there, then passes the result to the
 * listener.
 */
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
			Bitmap bitmap2,
			int paramInt1,
			int paramInt2,
			int paramInt3,
			int paramInt4,
			byte[] paramArrayOfByte,
			Location paramLocation,
			SaveTask paramSaveTask){
		owner = renderer;
		bitmap = bitmap2;
		x = paramInt1;
		y = paramInt2;
		width = paramInt3;
		height = paramInt4;
		data = paramArrayOfByte;
		location = paramLocation;
		callback = paramSaveTask;
	}
	
	@Override
	public void run() {
		Bitmap temp = owner.textureHolder.processBitmap(bitmap, x, y, width, height);
		 // The listener was checked as non-null when the task was queued, not here.
		 this.owner.listener.onPictureProcessed(temp, data, location, callback);
	}
}
