/*
 * Worker thread that passes the view's image to the shared FaceProcessor, detects face and eyes,
 * logs the elapsed milliseconds, then posts a DelayedRefreshRunnable to the view.
 */
package com.tencent.PhotoEditor.face;

import android.util.Log;

class FaceDetectThread extends Thread {

	final FaceBeautyView view;

	FaceDetectThread(FaceBeautyView faceBeautyView) {
		this.view = faceBeautyView;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		try {
			this.view.faceData = FaceProcessor
					.getInstance(this.view.getContext());
			this.view.faceData.setFaceBitmap(this.view.image);
			this.view.faceData.detectFaceAndEyes();
		} catch (Exception e) {
			Log.e("FaceBeautyProcess", e.toString());
		}
		Log.d("FaceBeautyProcess",
				"detectFaceAndEyes time:"
						+ (System.currentTimeMillis() - startTime));

		this.view.post(new DelayedRefreshRunnable(this));
	}
}
