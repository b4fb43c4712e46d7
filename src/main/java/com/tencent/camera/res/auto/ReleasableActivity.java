/*
 * Activity that marks itself released and then runs its onRelease hook during onDestroy.
 */
package com.tencent.camera.res.auto;

import android.app.Activity;

public class ReleasableActivity extends Activity implements Releasable {
	private volatile boolean released = false;

	@Override
	public final boolean isReleased() {
		return released;
	}

	@Override
	final protected void onDestroy() {
		// The flag is set first, so tasks that check isReleased already see it during onRelease.
		released = true;
		onRelease();
		super.onDestroy();
	}

	protected void onRelease() {

	}
}
