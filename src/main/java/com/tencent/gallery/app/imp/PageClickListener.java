/*
 * Forwards a tap on its view straight to the owning PhotoPage's onPageClick, with no handler
 * deferral.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class PageClickListener implements View.OnClickListener {
	
	final PhotoPage owner;
	
	PageClickListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onPageClick();
		
	}
}
