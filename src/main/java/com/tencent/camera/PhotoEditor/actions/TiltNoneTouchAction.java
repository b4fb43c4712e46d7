/*
 * No-blur variant: sets blur mode 0, for which TiltTouchView draws neither a mask nor a guide, and
 * its tool name.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqcamera.R;

public class TiltNoneTouchAction extends TiltTouchAction
{
    public TiltNoneTouchAction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.blurMode = 0;
        this.toolName = getResources().getString(R.string.action_blur_none);
    }
}
