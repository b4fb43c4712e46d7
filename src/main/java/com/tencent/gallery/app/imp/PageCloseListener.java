/*
 * Forwards a timeline close callback to the photo page's onCloseAction.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.timeline.CloseListener;

class PageCloseListener implements CloseListener {
	final PhotoPage owner;

	PageCloseListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClose() {
		owner.onCloseAction();
	}
}
