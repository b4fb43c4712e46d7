package com.tencent.PhotoEditor.face;

import android.content.Intent;
import android.view.View;

/**
 * The next button opens the slider panel (request 1) on the scanned photo, passing on where to
 * save it.
 */
class FaceBeautyOpenClickListener implements View.OnClickListener {
	final FaceBeautyActiviy activity;

	FaceBeautyOpenClickListener(FaceBeautyActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.beautyView.isReady()) {
			return;
		}
		Intent intent = new Intent(activity, FaceBeautifyPanel.class);
		intent.putExtra("SaveURI", activity.saveUri);
		intent.putExtra("invoke_from", activity.getIntent().getStringExtra("invoke_from"));
		activity.startActivityForResult(intent, 1);
	}
}
