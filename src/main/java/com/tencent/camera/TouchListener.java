/*
 * Receives long-press and gesture-cancel callbacks from TouchGestureHandler.
 */
package com.tencent.camera;

import android.view.MotionEvent;

public interface TouchListener
{
    public abstract void onLongPress(MotionEvent downEvent);

    public abstract void onGestureCancelled();
}
