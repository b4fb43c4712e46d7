/*
 * Runnable that starts the given FaceBeautyView's scan on whichever thread runs it.
 */
package com.tencent.PhotoEditor.face;

class FaceBeautyRefresher implements Runnable {

	final FaceBeautyView view;

	FaceBeautyRefresher(FaceBeautyView faceBeautyView) {
		this.view = faceBeautyView;
	}

	@Override
	public void run() {
		this.view.startScan();
	}
}
