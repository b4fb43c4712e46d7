/*
 * Click handler for the second control-panel tab. It makes panelView2 the only visible panel,
 * restacks the four togglers and updates which togglers are marked selected.
 */
package com.tencent.PhotoEditor.face;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
	final ControlPanelView controlPanelView;
	final View panelTogglerA;
	final View panelTogglerB;
	final View panelTogglerC;
	final View panelTogglerD;

	TabTwoClickListener(ControlPanelView controlPanelView, View panelTogglerA, View panelTogglerB, View panelTogglerC, View panelTogglerD)
	{
		this.controlPanelView = controlPanelView;
		this.panelTogglerA = panelTogglerA;
		this.panelTogglerB = panelTogglerB;
		this.panelTogglerC = panelTogglerC;
		this.panelTogglerD = panelTogglerD;
	}

	@Override
	public void onClick(View clickedView)
	{
		// Each panel's visibility is set only when it
		// differs, and hidden panels still take up layout space.
		if (this.controlPanelView.panelView1.getVisibility() != View.INVISIBLE) {
			this.controlPanelView.panelView1.setVisibility(View.INVISIBLE);
		}

		if (this.controlPanelView.panelView2.getVisibility() != View.VISIBLE) {
			this.controlPanelView.panelView2.setVisibility(View.VISIBLE);
		}

		if (this.controlPanelView.panelView3.getVisibility() != View.INVISIBLE) {
			this.controlPanelView.panelView3.setVisibility(View.INVISIBLE);
		}

		// After these calls the stacking is A, B, C, then D on top, because each bringChildToFront
		// moves its child to the end.
		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerA);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerB);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerC);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerD);

		// A is cleared before B here, but the outcome matches the other tabs: a clicked A or B
		// ends unselected, and C and D are touched only when clicked.
		clickedView.setSelected(true);
		this.panelTogglerA.setSelected(false);
		this.panelTogglerB.setSelected(false);
	}
}
