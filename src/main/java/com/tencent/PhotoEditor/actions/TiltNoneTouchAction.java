/*
 * Presets TiltTouchAction to mode 0, which doBegin passes to the touch view, and sets its filter
 * name.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

/** 无模糊形状的触摸模式*/
public class TiltNoneTouchAction extends TiltTouchAction{

	public TiltNoneTouchAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMode = 0;
		mFilterName = "无";
	}

}
