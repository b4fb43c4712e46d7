package com.tencent.camera.PhotoEditor.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags the crop edges picked on touch-down.
 */
class CropGestureListener
    implements GestureDetector.OnGestureListener
{

    CropGestureListener(CropView cropview)
    {
        super();
        cropView = cropview;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        // Edge detection runs before storing the touch point, using the down position.
        cropView.detectDragEdges(motionevent.getX(), motionevent.getY());
        cropView.touchX = motionevent.getX();
        cropView.touchY = motionevent.getY();
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionevent)
    {
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // When dragMode is 0, no edge is picked and scrolling moves nothing. Scroll distances are
        // previous minus current, so they are negated: a 10 px drag right gives moveCrop(10, ...).
        if(cropView.dragMode != 0)
            cropView.moveCrop(-f, -f1);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionevent)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        return false;
    }

    final CropView cropView;
}
