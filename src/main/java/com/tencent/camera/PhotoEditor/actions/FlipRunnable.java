package com.tencent.camera.PhotoEditor.actions;

/**
 * Applies the captured flip angles through the owner's current photoView.
 */
class FlipRunnable
    implements Runnable
{

    FlipRunnable(FlipTouchListener listener, float offsetX, float offsetY)
    {
        super();
        owner = listener;
        startX = offsetX;
        startY = offsetY;
    }

    @Override
    public void run()
    {
        owner.photoView.flipImage(startX, startY);
    }

    final FlipTouchListener owner;
    final float startX;
    final float startY;
}
