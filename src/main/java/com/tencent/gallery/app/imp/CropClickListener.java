/*
 * Handles a tap on the multi-select page by posting a CropRunnable to the shared PhotoPage
 * handler, so the crop-or-return step runs later.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class CropClickListener implements View.OnClickListener {
	
	final MultiSelectPage page;
	
	CropClickListener(MultiSelectPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PhotoPage.mHandler.post( new CropRunnable(this));
	}

}
