/*
 * Delayed step of MultiSelectPage.onCreate that makes the page's select button visible.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class ShowButtonRunnable implements Runnable {
	
	final MultiSelectPage page;
	
	ShowButtonRunnable(MultiSelectPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.selectButton.setVisibility(View.VISIBLE);
	}
}
