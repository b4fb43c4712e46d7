/*
 * Deletes the photo or video shown on the owning page by making the current item's path the only
 * selection and starting the action mode's delete action with a prompt chosen by media type. A
 * usage event is then reported.
 */
package com.tencent.gallery.app.imp;

import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class DeletePhotoTask implements Runnable {
	final ToolbarClickListener toolbarListener;

	DeletePhotoTask(ToolbarClickListener listener) {
		this.toolbarListener = listener;
	}

	@Override
	public void run() {
		if (toolbarListener.owner.currentItem != null
				&& toolbarListener.owner.currentItem.getPath() != null) {
			// Clearing first makes the delete act on the current item alone, not on anything
			// selected earlier.
			toolbarListener.owner.selection.clear();
			toolbarListener.owner.selection.add(toolbarListener.owner.currentItem
					.getPath());
			String text = toolbarListener.owner.host.getResources().getString(
					R.string.delete_photo);
			// media type 4 is a video
			if (toolbarListener.owner.currentItem.getMediaType() == 4) {
				text = toolbarListener.owner.host.getResources().getString(
						R.string.delete_video);
			}
			// The delete listener is built once, stored on the page and reused by later deletes;
			// it is given this task as its first argument.
			if (toolbarListener.owner.deleteListener == null)
				toolbarListener.owner.deleteListener = new PageChangeListener(
						this, toolbarListener.owner.host,
						"Gallery Delete Progress Listener");
			toolbarListener.owner.actionMode.startAction(R.id.action_delete,
					text, toolbarListener.owner.deleteListener);
			StatisticsReporter
					.getInstance()
					.reportTimeEvent(141);
		}
	}
}
