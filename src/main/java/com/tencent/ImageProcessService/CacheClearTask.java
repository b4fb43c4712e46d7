/*
 * Clears the service's frame field when run; the task holds nothing but the service reference it
 * was built with.
 */
package com.tencent.ImageProcessService;

class CacheClearTask implements Runnable {
	final ImageProcessService service;

	CacheClearTask(ImageProcessService service) {
		this.service = service;
	}

	public void run() {
		service.frame.clear();
	}
}
