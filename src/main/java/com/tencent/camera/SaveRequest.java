package com.tencent.camera;

import android.content.ContentResolver;

/**
 * One queued save; width and height are already swapped for orientation.
 */
class SaveRequest {
	    final ImageSaveThread owner;
	    
	    SaveRequest(ImageSaveThread owner) {
	    	this.owner = owner;
	    }
	    
	    ContentResolver resolver;
	    long dateTaken;
	    int mWidth;
	    int mHeight;
	    /** The camera that took the shot, read when its file is named. */
	    int cameraId;
	}
