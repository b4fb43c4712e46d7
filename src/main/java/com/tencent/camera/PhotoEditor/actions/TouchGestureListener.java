/*
 * Classifies flings and taps on a TouchView and forwards them to its optional listeners. A fling
 * counts only when its velocity passes the threshold, its speed is larger on one axis, and its
 * travel exceeds a quarter of the view's size on that axis; a tap is normalized before reporting.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener
{

    TouchGestureListener(TouchView view, int threshold)
    {
        super();
        touchView = view;
        flingThreshold = threshold;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returning true from onDown lets GestureDetector go on to report flings and taps for this
        // gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if(touchView.flingListener != null)
        {
            float speedX = Math.abs(velocityX);
            float speedY = Math.abs(velocityY);
            float travelX = e2.getX() - e1.getX();
            float travelY = e2.getY() - e1.getY();
            int minTravelX = touchView.getWidth() / 4;
            int minTravelY = touchView.getHeight() / 4;
            // The checks run in order, so at most one direction fires. With width 1080, minTravelX
            // is 270, and velocityX 2000 against a threshold of 1500, |velocityY| 800 and 300 px
            // of travel calls onFlingRight. Down also needs horizontal speed below half the
            // vertical speed.
            if(velocityX > (float)flingThreshold && speedY < speedX && travelX > (float)minTravelX)
                touchView.flingListener.onFlingRight();
            else
            if(velocityX < (float)(-flingThreshold) && speedY < speedX && travelX < (float)(-minTravelX))
                touchView.flingListener.onFlingLeft();
            else
            if(velocityY < (float)(-flingThreshold) && speedX < speedY && travelY < (float)(-minTravelY))
                touchView.flingListener.onFlingUp();
            else
            if(velocityY > (float)flingThreshold && speedX < speedY / 2.0F && travelY > (float)minTravelY)
                touchView.flingListener.onFlingDown();
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        if(touchView.tapListener != null)
        {
            PointF point = new PointF();
            touchView.mapToNormalized(e.getX(), e.getY(), point);
            touchView.tapListener.onTap(point);
        }
        return true;
    }

    final int flingThreshold;
    final TouchView touchView;
}
