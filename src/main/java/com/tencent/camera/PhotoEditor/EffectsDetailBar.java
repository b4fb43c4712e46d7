package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Starts unselected with detail mode 0.
 */
public class EffectsDetailBar extends LinearLayout {
	private boolean selected;
	private int detailMode;

	public EffectsDetailBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.selected = false;
		this.detailMode = 0;
	}
}
