/*
 * Handles taps on the beauty button by calling openBeauty on the page held by the owning
 * HideBeautyButtonTask.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class BeautyButtonClickListener implements View.OnClickListener {
	
	final HideBeautyButtonTask task;
	
	BeautyButtonClickListener(final HideBeautyButtonTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		task.page.openBeauty();
	}

}
