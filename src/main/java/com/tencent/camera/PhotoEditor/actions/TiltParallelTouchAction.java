/*
 * Parallel variant: sets blur mode 2, drawn by TiltTouchView as two gradient bands around a clear
 * strip, and its tool name.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqcamera.R;

public class TiltParallelTouchAction extends TiltTouchAction
{
    public TiltParallelTouchAction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.blurMode = 2;
        this.toolName = getResources().getString(R.string.action_blur_paralle);
    }
}
