/*
 * Click handler for the third control-panel tab. It makes panelView3 the only visible panel,
 * restacks the togglers and updates which togglers are marked selected.
 */
package com.tencent.PhotoEditor.face;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
	final ControlPanelView controlPanelView;
	final View panelTogglerA;
	final View panelTogglerB;
	final View panelTogglerC;
	final View panelTogglerD;

	TabThreeClickListener(ControlPanelView controlPanelView, View panelTogglerA, View panelTogglerB, View panelTogglerC, View panelTogglerD)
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
		// Panels use View.INVISIBLE rather than GONE, so their space is kept. Only panelView3
		// is set to VISIBLE, and each change happens only when the state differs.
		if (this.controlPanelView.panelView1.getVisibility() != View.INVISIBLE) {
			this.controlPanelView.panelView1.setVisibility(View.INVISIBLE);
		}

		if (this.controlPanelView.panelView2.getVisibility() != View.INVISIBLE) {
			this.controlPanelView.panelView2.setVisibility(View.INVISIBLE);
		}

		if (this.controlPanelView.panelView3.getVisibility() != View.VISIBLE) {
			this.controlPanelView.panelView3.setVisibility(View.VISIBLE);
		}

		// Each bringChildToFront call puts the child last in draw order, so D ends on top of C, B
		// and A.
		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerA);
		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerB);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerC);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerD);

		// Selecting the clicked view before clearing A and B means a click on A or B leaves that
		// toggler unselected. C and D are changed only when they are the clicked view.
		clickedView.setSelected(true);
		this.panelTogglerB.setSelected(false);
		this.panelTogglerA.setSelected(false);
	}
}
