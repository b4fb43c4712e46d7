/*
 * Leaves the photo page for a destination chosen by the gallery launch mode. Mode 0 goes back,
 * mode 1 replaces this page with an album page on the tag path, and any other mode replaces it
 * with a scan page. The media type string passed in is forwarded under Gallery.PATH_EXTRA.
 */
package com.tencent.gallery.app.imp;

import android.os.Bundle;

class OpenTagTask implements Runnable {
	final ToolbarClickListener toolbarListener;
	final String mediaType;

	OpenTagTask(ToolbarClickListener listener, String mediaType) {
		this.toolbarListener = listener;
		this.mediaType = mediaType;
	}

	@Override
	public void run() {
		int launchMode = Gallery.getLaunchMode(toolbarListener.owner.host
				.getContext());
		// The bundle is built before branching but is not used on the back-press path.
		Bundle data = new Bundle();
		data.putString(Gallery.PATH_EXTRA, mediaType);
		if (launchMode == 0) {
			toolbarListener.owner.onBackPressed();
		} else if (launchMode == 1) {
			toolbarListener.owner.host.getStateManager().removePage(
					toolbarListener.owner);
			String startMediaSet = "/tag/1";
			data.putString("media-path", startMediaSet);
			toolbarListener.owner.host.getStateManager().startPage(
					toolbarListener.owner, AlbumPage.class, data);
		} else {
			toolbarListener.owner.host.getStateManager().removePage(
					toolbarListener.owner);
			String startMediaSet = "/scan";
			data.putString("media-path", startMediaSet);
			toolbarListener.owner.host.getStateManager().startPage(
					toolbarListener.owner, ScanPage.class, data);
		}
	}
}
