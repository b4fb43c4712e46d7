/*
 * Queues alpha steps 255, 245 … 135 to the view, then sets the pending image as the base image,
 * then queues 127, 137 … 247, sleeping 10 ms between steps. It then drops the base image and
 * queues a clear of the pending image. The holder's shared running flag is set on entry, and
 * clearing it ends either loop early.
 */
package com.tencent.camera.PhotoEditor;

class FadeTask implements Runnable {
	private EditImage bitmap;
	EditImage pendingBitmap;
	final TextureHolder owner;

	FadeTask(TextureHolder holder) {
		owner = holder;
	}

	public void run() {
		owner.running = true;
		for (int i = 255; i >= 127 && owner.running; i -= 10) {
			FadeOutStep step = new FadeOutStep(this, i);
			owner.view.queueEvent(step);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		bitmap = pendingBitmap;
		owner.view.setBaseImage(bitmap);
		for (int alpha = 127; alpha < 255 && owner.running; alpha += 10) {
			FadeInStep fadeInStep = new FadeInStep(this, alpha);
			owner.view.queueEvent(fadeInStep);
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		owner.view.setBaseImage(null);
		if (pendingBitmap != null)
			owner.view.queueEvent(new ClearPendingAction(this));
		owner.running = false;
	}
}
