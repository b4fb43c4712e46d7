package com.tencent.gallery.app.imp;

import android.view.View;

/**
 * Closes the detail popup and clears the page's detail state.
 */
class DetailPopupClickListener implements View.OnClickListener {
	
	final DetailPopupRunnable popupRunnable;
	
	DetailPopupClickListener(DetailPopupRunnable popupRunnable) {
		this.popupRunnable = popupRunnable;
	}

	@Override
	public void onClick(View v) {
		popupRunnable.owner.popupView.setVisibility(View.GONE);  
		popupRunnable.owner.clearDetailState();
	}
}
