/*
 * Each user change stores and applies the angle on the RotateAction and replaces any queued
 * RotateRunnable with one for the new angle. On drag end the angle is snapped, reapplied, queued
 * and written back to the rotate view, so the control shows the snapped value.
 */
package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.qqcamera.R;

class RotateTouchListener
    implements RotateStateListener
{

    RotateTouchListener(RotateAction rotateAction)
    {
        action = rotateAction;
        photoView = (PhotoView)action.rotateView.getRootView().findViewById(R.id.photo_view);
    }

    private void applyRotation(float degrees)
    {
        // Removing the old pending runnable first means only the newest angle stays queued during
        // fast drags.
        if(action.pendingRunnable != null)
            photoView.removeRunnable(action.pendingRunnable);
        action.pendingRunnable = new RotateRunnable(this, degrees);
        photoView.queueRunnable(action.pendingRunnable);
    }

    @Override
    public void onRotateChanged(float degrees, boolean fromUser)
    {
        // Changes with fromUser false are ignored.
        if(fromUser)
        {
            action.angle = degrees;
            action.applyAngle(false);
            applyRotation(degrees);
        }
    }

    @Override
    public void onRotateEnd()
    {
        action.snapAngle();
        action.applyAngle(false);
        applyRotation(action.angle);
        action.rotateView.setAngle(action.angle);
    }

    @Override
    public void onRotateStart()
    {
    }

    final RotateAction action;
    PhotoView photoView;
}
