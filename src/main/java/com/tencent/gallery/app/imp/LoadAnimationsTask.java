/*
 * Loads the hint and popup enter/exit animations into the owning page, then calls its
 * loadAnimationsDone callback.
 */
package com.tencent.gallery.app.imp;

import android.view.animation.AnimationUtils;

import com.tencent.qqcamera.R;

class LoadAnimationsTask implements Runnable {
	final PhotoPage owner;

	LoadAnimationsTask(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Each pair is reloaded together if either half is missing, so a complete pair is kept and
		// a later run reloads only what was cleared.
		if (owner.hintEnter == null || owner.hintExit == null) {
			owner.hintEnter = AnimationUtils.loadAnimation(owner.pageHost.getContext(), R.anim.on_screen_hint_enter);
			owner.hintExit = AnimationUtils.loadAnimation(owner.pageHost.getContext(), R.anim.on_screen_hint_exit);

		}
		if (owner.popupEnter == null || owner.popupExit == null) {
			owner.popupEnter = AnimationUtils.loadAnimation(owner.pageHost.getContext(), R.anim.popup_enter);
			owner.popupExit = AnimationUtils.loadAnimation(owner.pageHost.getContext(), R.anim.popup_exit);
		}
		owner.loadAnimationsDone();
	}
}
