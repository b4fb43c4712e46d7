/*
 * Fullscreen tool view whose touches, while it is enabled, go to a GestureDetector that reports
 * flings and taps to optional listeners; long press is turned off.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchView extends FullscreenToolView
{

    public TouchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The fling threshold is 500 dp per second converted to pixels, for example 1500 at
        // density 3.
        int i = (int)(500F * getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this, i));
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (isEnabled())
            return gestureDetector.onTouchEvent(event);
        else
            return false;
    }

    OnFlingListener flingListener;
    private final GestureDetector gestureDetector;
    OnTapListener tapListener;
}
