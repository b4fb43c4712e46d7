/*
 * Click handler that shows the menu panel, passing the bottom bar's current height, when the panel
 * is GONE, and hides it otherwise.
 */
package com.tencent.camera;

import android.view.View;

class ToggleMenuClickListener implements View.OnClickListener {

	final PreviewController owner;

	ToggleMenuClickListener(PreviewController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.host.getMenuPanel().getVisibility() == View.GONE) {
			owner.showMenuPanel(owner.host.getBottomBar().getHeight());
		} else {
			owner.host.hideMenuPanel();
		}
	}

}
