package com.tencent.PhotoEditor;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.camera.PhotoEditor.actions.EffectAction;

/**
 * A tap on an action of the open page selects it in its strip, ends the current action and then
 * starts this one.
 */
class FilterClickListener implements View.OnClickListener {
	final EffectsBar bar;
	final EffectAction action;

	FilterClickListener(EffectsBar bar, EffectAction action) {
		this.bar = bar;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action.getParent() instanceof ViewGroup) {
			ViewGroup list = (ViewGroup) action.getParent();
			for (int i = 0; i < list.getChildCount(); i++) {
				list.getChildAt(i).setSelected(list.getChildAt(i) == action);
			}
		}
		EffectStarter starter = new EffectStarter(bar, action);
		if (bar.currentAction != null) {
			bar.currentAction.end(starter);
		} else {
			starter.run();
		}
	}
}
