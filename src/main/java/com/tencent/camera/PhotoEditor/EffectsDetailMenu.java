/*
 * Switches between the edit, beauty and enhance detail panels and reports clicks on tool buttons
 * to an EffectsPanelListener. The listener receives a panel index: 1 for crop and rotate, 4 for
 * auto enhance and depth of field, and 3 for the six beauty buttons. showPanel turns those same
 * indices back into panel views and animates from the current panel to the new one.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;

public class EffectsDetailMenu extends RelativeLayout implements View.OnClickListener {
	EffectsPanelListener listener;
	View activeView;
	private View beautyPanel;
	private View editPanel;
	private View enhancePanel;

	public EffectsDetailMenu(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public void clearState() {
	}

	public void setListener(EffectsPanelListener effectsPanelListener) {
		listener = effectsPanelListener;
	}

	/**
	 * Indices other than 1, 3 and 4 leave the target null, so activeView becomes null as well.
	 */
	public void showPanel(int panelIndex) {
		View targetPanel = null;
		if (panelIndex == 1)
			targetPanel = editPanel;
		else if (panelIndex == 3)
			targetPanel = beautyPanel;
		else if (panelIndex == 4)
			targetPanel = enhancePanel;
		// On first show there is no outgoing panel, so only the new panel is animated, with
		// ShowDetailEndListener as the end callback.
		if (activeView == null) {
			activeView = targetPanel;
			AnimationHelper
					.animate(null, 1.0f, 0.0f, activeView, 1.0f, 0.0f,
							0, new ShowDetailEndListener(this));
		} else {
			// The outgoing panel is captured before activeView is replaced, because
			// HideDetailEndListener needs a reference to the view being hidden.
			View currentPanel = activeView;
			activeView = targetPanel;
			AnimationHelper.animate(currentPanel, 0.0f, 1.0f,
					activeView, 1.0f, 0.0f, 0,
					new HideDetailEndListener(this, currentPanel));
		}
		setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// setListener must run before any of these buttons is clicked, because each matching case
		// calls the listener directly. Ids that match no case are ignored.
		switch (view.getId()) {
		case R.id.photoedit_type_crop:
		case R.id.photoedit_type_rotate:
			listener.openPanel(1, view.getId());
			break;
		case R.id.photoedit_type_auto_enhance:
		case R.id.photoedit_type_depthfield:
			listener.openPanel(4, view.getId());
			break;
		case R.id.fb_meibai:
		case R.id.fb_nenfu:
		case R.id.fb_enlargeeye:
		case R.id.fb_slimface:
		case R.id.fb_anti_acne:
		case R.id.fb_light:
			listener.openPanel(3, view.getId());
			break;
		}
	}
}
