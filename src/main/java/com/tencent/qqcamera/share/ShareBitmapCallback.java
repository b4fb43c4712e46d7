/*
 * Bitmap callback that saves a ready bitmap through ShareActivity.saveBitmap to the given file
 * under realName followed by endName, passing false. A null bitmap is ignored.
 */
package com.tencent.qqcamera.share;

import android.graphics.Bitmap;

import com.tencent.camera.PhotoEditor.BitmapCallback;

import java.io.File;

class ShareBitmapCallback implements BitmapCallback{
	final ShareActivity activity;
	final File file;
	final String realName;
	final String endName;
	
	ShareBitmapCallback(ShareActivity activity,File file,String realName,String endName){
		this.activity=activity;
		this.file=file;
		this.realName=realName;
		this.endName=endName;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		if(bitmap==null)
			return;
		activity.saveBitmap(bitmap, file, realName+endName,false);
	}
	
}
