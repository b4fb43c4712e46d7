package com.tencent.PhotoEditor.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/**
 * The rotate button turns the photo a quarter clockwise and scans it again.
 */
class FaceBeautyApplyClickListener implements View.OnClickListener {
	final FaceBeautyActiviy activity;

	FaceBeautyApplyClickListener(FaceBeautyActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap image = activity.beautyView.image;
		if (image == null || !activity.beautyView.isReady()) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		activity.beautyView.setImage(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
	}
}
