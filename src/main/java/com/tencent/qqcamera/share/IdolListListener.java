package com.tencent.qqcamera.share;

import android.content.Intent;
import android.view.View;

/**
 * Opens the @-friend picker for the screen's share target; the picked names come back through
 * ShareActivity.setSharedText when the share screen resumes.
 */
class IdolListListener implements View.OnClickListener {
	final ShareActivity activity;

	IdolListListener(ShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.saveContent();
		Intent intent = new Intent(activity, IdolListActivity.class);
		intent.putExtra("isWeibo", activity.shareType);
		activity.startActivity(intent);
	}
}
