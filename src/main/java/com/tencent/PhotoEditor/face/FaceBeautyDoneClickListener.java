package com.tencent.PhotoEditor.face;

import android.view.View;

/**
 * The cancel button leaves the face screen the way back does.
 */
class FaceBeautyDoneClickListener implements View.OnClickListener {
	final FaceBeautyActiviy activity;

	FaceBeautyDoneClickListener(FaceBeautyActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
