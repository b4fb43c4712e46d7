/*
 * Applying this action posts a render with no filter at once instead of running doBegin,
 * deselecting skips doEnd, and its ImageView children follow its enabled state.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FaceBeautyAction extends EffectAction {

	public FaceBeautyAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		toolName = "FaceBeautyAction";
	}

	@Override
	public void prepare() {
		applyEffect(null, true, true);
	}

	@Override
	public void cancelPending() {

	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		dispatchSetPressed(isPressed() || isFocused());
		// Only direct ImageView children are updated; deeper descendants are left as they are.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ImageView) {
				getChildAt(i).setEnabled(isEnabled());
			}
		}
	}

}
