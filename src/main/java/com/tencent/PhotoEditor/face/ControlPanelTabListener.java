/*
 * Click handler that resets the control panel's params to its source params and applies them. It
 * then highlights the normal label and dot, dims the close and strong ones, and asks the panel's
 * handler to process message 1.
 */
package com.tencent.PhotoEditor.face;

import android.graphics.Color;
import android.view.View;

class ControlPanelTabListener implements View.OnClickListener {
	final ControlPanelView controlPanelView;

	ControlPanelTabListener(ControlPanelView controlPanelView) {
		this.controlPanelView = controlPanelView;
	}

	@Override
	public void onClick(View clickedView)
	{
		this.controlPanelView.params.copyFrom(this.controlPanelView.sourceParams);

		this.controlPanelView.applyParams(this.controlPanelView.params);
		// -1 is opaque white and goes to the normal label only. The close and strong labels share
		// the other colour value.
		this.controlPanelView.closeLabel.setTextColor(-4802890);

		this.controlPanelView.normalLabel.setTextColor(Color.WHITE);

		this.controlPanelView.strongLabel.setTextColor(-4802890);

		this.controlPanelView.closeDot.setSelected(false);

		this.controlPanelView.normalDot.setSelected(true);

		this.controlPanelView.strongDot.setSelected(false);

		// Removing any pending what=1 message first means rapid clicks leave only one such message
		// queued.
		this.controlPanelView.handler.removeMessages(1);
		this.controlPanelView.handler.sendEmptyMessage(1);
	}
}
