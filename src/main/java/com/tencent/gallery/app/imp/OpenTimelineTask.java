/*
 * Opens the timeline view: it resets the gallery tab index to 0 and starts an album page on a
 * cluster path built from the bucket ID, with the pintu view mode flag off. It then clears the
 * page's mytimeAvailable flag, so the gallery button takes its other path next time.
 */
package com.tencent.gallery.app.imp;

import android.os.Bundle;

import com.tencent.gallery.util.BucketConfig;

class OpenTimelineTask implements Runnable {
	final ToolbarClickListener toolbarListener;

	OpenTimelineTask(ToolbarClickListener listener) {
		this.toolbarListener = listener;
	}

	@Override
	public void run() {
		Gallery.setTabIndex(toolbarListener.owner.host.getContext(), 0);
		Bundle data = new Bundle();

		data.putBoolean("key_pintu_photo_view_mode", false);
		String startMediaSet = "/cluster/{/local/image/" + BucketConfig.BUCKET_ID
				+ "}/mytime";
		data.putString("media-path", startMediaSet);
		toolbarListener.owner.host.getStateManager().startPage(
				toolbarListener.owner, AlbumPage.class, data);
		toolbarListener.owner.mytimeAvailable = false;
	}
}
