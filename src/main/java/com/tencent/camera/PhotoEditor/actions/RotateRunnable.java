/*
 * Deferred task that reads the owner's photoView only when it runs and applies its captured angle
 * to whatever view that field holds at that point.
 */
package com.tencent.camera.PhotoEditor.actions;

class RotateRunnable
    implements Runnable
{

    RotateRunnable(RotateTouchListener listener, float degrees)
    {
        super();
        owner = listener;
        angle = degrees;
    }

    @Override
    public void run()
    {
        owner.photoView.rotateImage(angle);
    }

    final float angle;
    final RotateTouchListener owner;
}
