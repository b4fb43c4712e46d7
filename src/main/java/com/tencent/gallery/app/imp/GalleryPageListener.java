/*
 * Swipe callbacks for the photo page: starting a swipe drops any pending message 1 from the shared
 * handler, ending one refreshes the page UI, and other events are ignored.
 */
package com.tencent.gallery.app.imp;


class GalleryPageListener implements PageListener {
	final PhotoPage owner;

	GalleryPageListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int displacement) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onSwipeStart() {
		PhotoPage.mHandler.removeMessages(1);
	}

	@Override
	public void onSwipeEnd(boolean next) {
		owner.refreshUi();
	}

	@Override
	public void onBackgroundChanged() {
	}
}
