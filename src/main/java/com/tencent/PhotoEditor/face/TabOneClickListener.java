/*
 * Click handler for the first control-panel tab. It shows panelView1, hides the other two panels,
 * restacks the four togglers and updates which togglers are marked selected.
 */
package com.tencent.PhotoEditor.face;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
	final ControlPanelView controlPanelView;
	final View panelTogglerA;
	final View panelTogglerB;
	final View panelTogglerC;
	final View panelTogglerD;

	TabOneClickListener(ControlPanelView controlPanelView, View panelTogglerA, View panelTogglerB, View panelTogglerC, View panelTogglerD)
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
		// Hidden panels are INVISIBLE, so they keep their layout space.
		// Each panel is changed only when its visibility differs from the target.
		if (this.controlPanelView.panelView1.getVisibility() != View.VISIBLE) {
			this.controlPanelView.panelView1.setVisibility(View.VISIBLE);
		}

		if (this.controlPanelView.panelView2.getVisibility() != View.INVISIBLE) {
			this.controlPanelView.panelView2.setVisibility(View.INVISIBLE);
		}

		if (this.controlPanelView.panelView3.getVisibility() != View.INVISIBLE) {
			this.controlPanelView.panelView3.setVisibility(View.INVISIBLE);
		}

		// bringChildToFront moves a child to the end of the draw order. After these four calls D
		// is drawn on top, then C, B and A.
		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerA);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerB);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerC);

		this.controlPanelView.panelLayout.bringChildToFront(this.panelTogglerD);

		// The clicked view is selected first and A and B are cleared afterwards. So if the clicked
		// view is A or B it ends up unselected, while C and D keep their state unless one of them
		// was clicked.
		clickedView.setSelected(true);
		this.panelTogglerB.setSelected(false);
		this.panelTogglerA.setSelected(false);
	}
}
