package com.tencent.PhotoEditor;

import com.tencent.camera.PhotoEditor.actions.EffectAction;

/**
 * Starts a page's action once the saver's transition is over.
 */
class ApplyRunnable implements Runnable {
	final EffectsBar bar;
	final EffectAction action;

	ApplyRunnable(EffectsBar bar, EffectAction action) {
		this.bar = bar;
		this.action = action;
	}

	@Override
	public void run() {
		bar.controller.post(new EffectStarter(bar, action));
	}
}
