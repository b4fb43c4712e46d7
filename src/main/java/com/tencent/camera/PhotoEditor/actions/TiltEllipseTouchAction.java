/*
 * Ellipse variant of the tilt tool: sets blur mode 1, which TiltTouchView draws as a radial mask
 * stretched by aspectRatio, and its tool name.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qqcamera.R;

public class TiltEllipseTouchAction extends TiltTouchAction
{
    public TiltEllipseTouchAction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.blurMode = 1;
        this.toolName = getResources().getString(R.string.action_blur_eclipse);
    }
}
