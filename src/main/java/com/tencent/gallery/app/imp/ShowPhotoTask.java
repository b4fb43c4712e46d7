/*
 * Shows a given media item on the photo page when run. ModeChangeListener posts it so the
 * first-loaded item is shown after the overlay refresh; a null item is ignored.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.MediaItem;

class ShowPhotoTask implements Runnable {
	final ModeChangeListener modeListener;
	final MediaItem mediaItem;

	ShowPhotoTask(ModeChangeListener listener, MediaItem mediaItem) {
		this.modeListener = listener;
		this.mediaItem = mediaItem;
	}

	@Override
	public void run() {
		if (mediaItem != null) {
			modeListener.owner.showItem(mediaItem);
		}
	}
}
