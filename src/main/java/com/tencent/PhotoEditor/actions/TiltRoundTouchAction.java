/*
 * Presets mode 3, the same as the base class default, and sets its own filter name.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

/** 圆形触摸模糊支持*/
public class TiltRoundTouchAction extends TiltTouchAction {

	public TiltRoundTouchAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMode = 3;
		mFilterName = "圆形模糊";
	}

}
