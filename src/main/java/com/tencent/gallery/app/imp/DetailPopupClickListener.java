package com.tencent.gallery.app.imp;

import android.view.View;

/**
 * The popup's details entry (op_showdetail): closes the detail popup and shows the item's details.
 */
class DetailPopupClickListener implements View.OnClickListener {
	
	final DetailPopupRunnable popupRunnable;
	
	DetailPopupClickListener(DetailPopupRunnable popupRunnable) {
		this.popupRunnable = popupRunnable;
	}

	@Override
	public void onClick(View v) {
		popupRunnable.owner.popupView.setVisibility(View.GONE);  
		popupRunnable.owner.showDetails();
	}
}
