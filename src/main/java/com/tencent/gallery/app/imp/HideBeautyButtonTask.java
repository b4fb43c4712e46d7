/*
 * Hides the page's beauty button. On the first run it looks the button up in the activity,
 * attaches BeautyButtonClickListener and stores it on the page; later runs reuse the stored view.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

import com.tencent.qqcamera.R;

class HideBeautyButtonTask implements Runnable {
	final PhotoPage page;
	
	HideBeautyButtonTask(final PhotoPage page) {
		this.page = page;
	}
	
	@Override
   public void run() {
	   	if (page.beautyButton == null) {
	   		page.beautyButton = page.host.activity.findViewById(R.id.gallery_photo_beauty);
	   		page.beautyButton.setOnClickListener(new BeautyButtonClickListener(this));
	   	}
	   	page.beautyButton.setVisibility(View.GONE);
   }

}
