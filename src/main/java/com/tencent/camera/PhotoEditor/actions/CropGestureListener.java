/*
 * Feeds gesture-detector touches into a CropView: a down lets the view pick which crop edges to
 * drag and records the touch point, and each scroll then moves the crop by the finger's movement.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CropGestureListener
    implements GestureDetector.OnGestureListener
{

    CropGestureListener(CropView view)
    {
        super();
        cropView = view;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        cropView.detectDragEdges(e.getX(), e.getY());
        cropView.touchX = e.getX();
        cropView.touchY = e.getY();
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Scroll distances are the previous position minus the current one, so negating them gives
        // the finger's movement; a dragMode of 0 skips the move.
        if(cropView.dragMode != 0)
            cropView.moveCrop(-distanceX, -distanceY);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    final CropView cropView;
}
