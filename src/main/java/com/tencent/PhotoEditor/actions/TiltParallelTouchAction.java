/*
 * Presets TiltTouchAction to mode 2, which doBegin passes to the touch view, and sets its filter
 * name.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

/** 平行触摸模糊支持*/
public class TiltParallelTouchAction extends TiltTouchAction {

	public TiltParallelTouchAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMode = 2;
		mFilterName = "平行模糊";
	}
}
