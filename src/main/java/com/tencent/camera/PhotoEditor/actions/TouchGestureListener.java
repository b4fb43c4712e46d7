package com.tencent.camera.PhotoEditor.actions;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Classifies a fling into one of four directions and maps taps to normalized coordinates.
 */
class TouchGestureListener extends GestureDetector.SimpleOnGestureListener
{

    TouchGestureListener(TouchView touchview, int i)
    {
        super();
        touchView = touchview;
        flingThreshold = i;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        // Returning true on down keeps the detector receiving the stream. Without it, no fling or
        // tap would arrive.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        if(touchView.flingListener != null)
        {
            // A fling needs three things: speed past the threshold, a dominant axis, and finger
            // travel over a quarter of the view. With width 1080, that is 270 px.
            float f2 = Math.abs(f);
            float f3 = Math.abs(f1);
            float f4 = motionevent1.getX() - motionevent.getX();
            float f5 = motionevent1.getY() - motionevent.getY();
            int i = touchView.getWidth() / 4;
            int j = touchView.getHeight() / 4;
            // Checks run in order and at most one direction fires. Down is stricter: the
            // horizontal speed must be under half the vertical.
            if(f > (float)flingThreshold && f3 < f2 && f4 > (float)i)
                touchView.flingListener.onFlingRight();
            else
            if(f < (float)(-flingThreshold) && f3 < f2 && f4 < (float)(-i))
                touchView.flingListener.onFlingLeft();
            else
            if(f1 < (float)(-flingThreshold) && f2 < f3 && f5 < (float)(-j))
                touchView.flingListener.onFlingUp();
            else
            if(f1 > (float)flingThreshold && f2 < f3 / 2.0F && f5 > (float)j)
                touchView.flingListener.onFlingDown();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        if(touchView.tapListener != null)
        {
            PointF pointf = new PointF();
            // Listeners get normalized coordinates, not raw pixels.
            touchView.mapToNormalized(motionevent.getX(), motionevent.getY(), pointf);
            touchView.tapListener.onTap(pointf);
        }
        return true;
    }

    final int flingThreshold;
    final TouchView touchView;
}
