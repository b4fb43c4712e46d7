/*
 * Callback told when a switch view changes state, where true means open.
 */
package com.tencent.camera;

import android.view.View;

public interface SwitchStateListener {

	void onSwitchChanged(View view, boolean open);
	
}
