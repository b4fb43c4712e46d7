/*
 * Presets TiltTouchAction to mode 1, which doBegin passes to the touch view, and sets its filter
 * name.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

/** 椭圆触摸模糊支持*/
public class TiltEllipseTouchAction extends TiltTouchAction {

	public TiltEllipseTouchAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMode = 1;
		mFilterName = "椭圆模糊";
	}
}
