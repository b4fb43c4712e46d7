package com.tencent.PhotoEditor;

/**
 * Runs when the bar's current action has ended: its tool view goes, the page closes (removed when
 * fadeOut, else disabled) and then the callback runs.
 */
class FullscreenCleanup implements Runnable {
	final EffectsBar bar;
	final boolean fadeOut;
	final Runnable callback;

	FullscreenCleanup(EffectsBar bar, boolean fadeOut, Runnable callback) {
		this.bar = bar;
		this.fadeOut = fadeOut;
		this.callback = callback;
	}

	@Override
	public void run() {
		bar.currentAction = null;
		bar.toolFactory.removeFullscreenTool(true);
		bar.dismiss(callback, fadeOut);
	}
}
