/*
 * Switches an album page to its albums tab. It redraws the album view, marks the tabs and
 * schedules tabSwitchRunnable after 50 ms, dropping any pending post so rapid taps trigger only
 * one switch.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class TabClickListener implements View.OnClickListener{

	final AlbumPage owner;
	
	TabClickListener(AlbumPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.albumView.invalidate();
		owner.tabAlbums.setSelected(true);
		owner.tabPhotos.setSelected(false);		
		
		owner.mHandler.removeCallbacks(owner.tabSwitchRunnable);
		owner.mHandler.postDelayed(owner.tabSwitchRunnable, 50);
	}

}
