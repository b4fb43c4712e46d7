package com.tencent.PhotoEditor;

import com.tencent.camera.PhotoEditor.actions.CropAction;
import com.tencent.camera.PhotoEditor.actions.EffectAction;

/**
 * Makes the action the bar's current one and starts it; a null action starts nothing.
 */
class EffectStarter implements Runnable {
	final EffectsBar bar;
	final EffectAction action;

	EffectStarter(EffectsBar bar, EffectAction action) {
		this.bar = bar;
		this.action = action;
	}

	@Override
	public void run() {
		if (action == null) {
			return;
		}
		// The tool view of the action that ended goes before the new one adds its own.
		bar.toolFactory.removeFullscreenTool(true);
		// A crop chosen after another on the same page visit replaces it.
		boolean replace = bar.currentAction instanceof CropAction;
		// On a later visit the stored crop starts afresh, measured on the picture as it is now.
		if (!replace && action instanceof CropAction) {
			((CropAction) action).cleanState();
		}
		bar.currentAction = action;
		bar.controller.start(action, bar.toolFactory, replace);
	}
}
