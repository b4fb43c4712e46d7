/*
 * Dialog choice handler that flips a global marker flag and mirrors it on disk: enabling creates
 * the marker file, and its parent folder if missing, while disabling deletes it. Choosing the item
 * at markerIndex changes neither, and the dialog is dismissed in every case.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

import java.io.File;

class ToggleMarkerFileListener implements DialogInterface.OnClickListener {
	final PhotoPageHost owner;
	final int markerIndex;

	ToggleMarkerFileListener(PhotoPageHost owner, int markerIndex) {
		this.owner = owner;
		this.markerIndex = markerIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != markerIndex) {
			GalleryAppImpl.markerEnabled = !GalleryAppImpl.markerEnabled;

			File marker = new File(GalleryAppImpl.markerFilePath);

			if (GalleryAppImpl.markerEnabled) {
				// File errors are ignored after the flag has already been flipped.
				try {
					File folder = marker.getParentFile();
					if (!folder.exists()) {
						folder.mkdir();
					}
					marker.createNewFile();
				} catch (Exception e) {
				}
			} else {
				try {
					if (marker.exists()) {
						marker.delete();
					}
				} catch (Exception e) {
				}
			}
		}
		dialog.dismiss();
	}
}
