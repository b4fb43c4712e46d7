/*
 * If the detail popup is visible, it is hidden with the exit animation and the page stays.
 * Otherwise the page finishes, so each run does only one of the two.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class PopupHideRunnable implements Runnable {
	
	final PhotoPage owner;
	
	PopupHideRunnable(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.popupView != null && owner.popupView.getVisibility() == View.VISIBLE){
			owner.popupView.setVisibility(View.GONE);		
			owner.popupView.startAnimation(owner.popupExitAnim);
		}else{
			owner.finishPage();
		}
	}
	
}
