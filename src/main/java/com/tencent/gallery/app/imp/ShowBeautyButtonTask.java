/*
 * Refreshes the page's beauty state and shows its beauty button, but only when isBeautyEnabled is
 * set; otherwise it does nothing.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class ShowBeautyButtonTask implements Runnable {

	final PhotoPage page;
	
	ShowBeautyButtonTask(final PhotoPage page) {
		this.page = page;
	}
	
   @Override
   public void run() {
	   if (page.isBeautyEnabled) {
	   		page.refreshBeauty();
	   		page.beautyButton.setVisibility(View.VISIBLE);
	   	}
	   
   }

}
