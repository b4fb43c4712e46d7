/*
 * Each interactive change stores the offsets on the FlipAction, applies them there and replaces
 * any queued FlipRunnable on the photo view; on drag end the angles are snapped first, then
 * applied, queued and pushed back to the flip view.
 */
package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.qqcamera.R;

/**
 * Drives flip angles on the action and queues the matching turn on the photo view.
 */
class FlipTouchListener
    implements FlipStateListener
{

    FlipTouchListener(FlipAction flipAction)
    {
        action = flipAction;
        // The photo view is looked up from the flip view's root, so the flip view must already sit
        // in a hierarchy containing photo_view, or this field is null.
        photoView = (PhotoView)action.flipView.getRootView().findViewById(R.id.photo_view);
    }

    private void applyFlip(float offsetX, float offsetY)
    {
        // Removing the previous pending task first means rapid drag updates collapse into a single
        // queued flip with the latest offsets.
        if(action.pendingAction != null)
            photoView.removeRunnable(action.pendingAction);
        action.pendingAction = new FlipRunnable(this, offsetX, offsetY);
        photoView.queueRunnable(action.pendingAction);
    }

    @Override
    public void onFlipChanged(float offsetX, float offsetY, boolean interactive)
    {
        // Changes with interactive false are ignored.
        if(interactive)
        {
            action.angleX = offsetX;
            action.angleY = offsetY;
            action.applyFlip(false);
            applyFlip(offsetX, offsetY);
        }
    }

    @Override
    public void onFlipEnd()
    {
        action.snapAngles();
        action.applyFlip(false);
        applyFlip(action.angleX, action.angleY);
        action.flipView.setOffset(action.angleX, action.angleY);
    }

    @Override
    public void onFlipStart()
    {
    }

    final FlipAction action;
    PhotoView photoView;
}
