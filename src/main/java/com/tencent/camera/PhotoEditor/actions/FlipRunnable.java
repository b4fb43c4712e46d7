package com.tencent.camera.PhotoEditor.actions;

/**
 * Applies the captured offset through the owner's current photoView.
 */
class FlipRunnable
    implements Runnable
{

    FlipRunnable(FlipTouchListener fliptouchlistener, float f, float f1)
    {
        super();
        owner = fliptouchlistener;
        startX = f;
        startY = f1;
    }

    @Override
    public void run()
    {
        owner.photoView.translateImage(startX, startY);
    }

    final FlipTouchListener owner;
    final float startX;
    final float startY;
}
