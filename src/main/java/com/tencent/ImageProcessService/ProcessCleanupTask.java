/*
 * Runs on the service handler after a processing request finishes. It deletes the request's row
 * through the content resolver, then either starts the next round or stops the service.
 */
package com.tencent.ImageProcessService;

class ProcessCleanupTask implements Runnable {

	final ProcessImageTask processTask;

	ProcessCleanupTask(ProcessImageTask task) {
		processTask = task;
	}

	public void run() {
		processTask.service.getContentResolver().delete(
				processTask.request.uri, null, null);
		// Acts only when the renderer is idle, so queued tasks keep the service alive. While
		// processing is set, it processes again; otherwise it stops itself.
		if (processTask.service.renderer.isIdle()) {
			if (processTask.service.processing) {
				processTask.service.process();
			} else {
				processTask.service.stopSelf();
			}
		}
	}
}
