/*
 * Handles a tap by posting a BackRunnable to the shared PhotoPage handler, so the back action runs
 * later rather than inside the click.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final PhotoPage page;
	
	BackClickListener(PhotoPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PhotoPage.mHandler.post( new BackRunnable(this));
	}
}
