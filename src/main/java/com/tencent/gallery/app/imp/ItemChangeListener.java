/*
 * Relays media updates to the page. Only an update for the very same instance as the page's
 * current item is forwarded, and arg1 is 1 when the update is a thumbnail update.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaListener;

class ItemChangeListener implements MediaListener {
	
	final PhotoPage owner;
	
	ItemChangeListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemUpdated(MediaItem2 item, boolean renew,boolean thumb) {
		// message 15 tells the page that its current item changed
		if( item == owner.currentItem)
			 PhotoPage.mHandler.obtainMessage(15,thumb?1:0,0, item).sendToTarget();
		
	}
}
