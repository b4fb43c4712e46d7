/*
 * Round variant: sets blur mode 3, the same as the base default, drawn as a circular radial mask,
 * and its tool name.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqcamera.R;

public class TiltRoundTouchAction extends TiltTouchAction
{
    public TiltRoundTouchAction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.blurMode = 3;
        this.toolName = getResources().getString(R.string.action_blur_round);
    }
}
