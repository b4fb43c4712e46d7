/*
 * LinearLayout that passes a pressed state to its children whenever its drawable state changes,
 * counting focus as a press, so the children highlight together with the button.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EffectsMenuButton extends LinearLayout {
	
	public EffectsMenuButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		dispatchSetPressed(isPressed() || isFocused());
	}

}
