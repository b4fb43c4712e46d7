/*
 * Reads a JPEG file and decodes it. On success, it stores the image in the service's tasks map
 * under a fresh id. It then posts a LoadResultNotifier so the client learns the id on the handler
 * thread.
 */
package com.tencent.ImageProcessService;

import com.valtetor.filter.QImage;

class LoadImageTask implements Runnable {
	final ImageProcessService service;
	int resultCode;
	int id;
	String path;

	public LoadImageTask(ImageProcessService service, String path) {
		this.service = service;
		this.path = path;
	}

	public void run() {
		byte[] imageBuffer = service.readFile(path);

		if (imageBuffer != null) {
			System.currentTimeMillis();
			QImage image = QImage.DecompressJPEG(imageBuffer,
					imageBuffer.length);
			if (image != null) {
				// Pre-increment gives each image a new id one above the counter; for example, mId
				// 0 yields id 1. If reading or decoding fails, id keeps its default of 0.
				this.id = ++service.mId;
				service.tasks.put(this.id, image);
			}
		}
		// Posted in every case, so a failed load still calls onLoaded, with id 0.
		service.mHandler.post(new LoadResultNotifier(this));
	}
}
