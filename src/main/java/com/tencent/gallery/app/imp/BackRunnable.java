/*
 * Deferred back action that calls onBackPressed on the page held by the listener that created it.
 */
package com.tencent.gallery.app.imp;

class BackRunnable implements Runnable{
	
	final BackClickListener clickListener;
	
	BackRunnable(BackClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {			
		clickListener.page.onBackPressed();
	}

}
