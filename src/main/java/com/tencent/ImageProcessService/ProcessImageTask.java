/*
 * Worker job for one stored request: it reads the source JPEG, applies the stored filter chain,
 * re-encodes at quality 95 and writes the result to the request's target URI. It then clears
 * gallery thumbnails for that file. It calls waitWhileBusy between the heavy steps and records the
 * outcome in the service's succeeded flag. A source path ending in .tmp is deleted afterwards, and
 * a ProcessCleanupTask is posted to remove the request row and decide what runs next.
 */
package com.tencent.ImageProcessService;

import android.net.Uri;

import com.valtetor.filter.QImage;
import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.gallery.app.imp.GalleryAppImpl;

import java.io.File;

class ProcessImageTask implements Runnable {

	final ImageProcessService service;
	final FilterRecord request;

	ProcessImageTask(ImageProcessService service, FilterRecord request) {
		this.service = service;
		this.request = request;
	}

	public void run() {
		System.currentTimeMillis();
		// Starts as true. Each failing branch below sets it false, and a write overwrites it with
		// writeImage's result.
		service.succeeded = true;
		service.waitWhileBusy();

		Uri imageUri = Uri.parse(request.uriString);
		int[] resolution = { 0, 0 };
		byte[] buffer = service.readFile(request.originalPath);
		service.waitWhileBusy();

		// A missing file, null parameters or an empty filter list all skip decoding and set
		// failure. If only the filters are missing, buffer still holds the original bytes, so they
		// are written below and writeImage's result replaces the false.
		if (buffer != null && request.filterParameters != null
				&& request.filterParameters.length > 0) {
			System.currentTimeMillis();
			QImage image = QImage.DecompressJPEG(buffer, buffer.length);
			service.waitWhileBusy();
			if (image != null) {
				service.applyFilters(image, request.filterParameters);
				service.waitWhileBusy();
				// Quality 95 on the JPEG scale of 0 to 100.
				buffer = image.CompressJPEG(95);
				service.waitWhileBusy();
				// The decoded image is not used after encoding, so it is released here.
				image.Dispose();
			} else {
				service.succeeded = false;
				// Clearing the buffer skips the write below, so a source that fails to decode
				// leaves the target untouched.
				buffer = null;
			}
		} else {
			service.succeeded = false;
		}

		if (buffer != null) {
			service.succeeded = service.writeImage(buffer, imageUri,
					resolution[0], resolution[1]);
			// Casts the application to the gallery app type to reach its cache manager; thumbnail
			// clearing is skipped when there is no application.
			GalleryAppImpl app = (GalleryAppImpl) service.getApplication();
			if (app != null) {
				String filePath = AppSystemUtils.getPathFromUri(app.getAndroidContext(), imageUri);
				if (filePath != null) {
					// Clears cached thumbnails for the file under both type arguments, so stale
					// previews are not served.
					app.getCacheManager().clearThumbnail(filePath, 1);
					app.getCacheManager().clearThumbnail(filePath, 2);
				}
			}
		}
		// Runs whether or not processing succeeded, so a .tmp source is removed even after a
		// failure.
		if (request.originalPath.endsWith(".tmp")) {
			File tmpFile = new File(request.originalPath);
			tmpFile.delete();
		}

		// Cleanup is posted to the handler, so row deletion and the next-step decision happen on
		// the handler's thread, not this worker.
		service.mHandler.post(new ProcessCleanupTask(this));
	}
}
