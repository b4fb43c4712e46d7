package com.tencent.camera.PhotoEditor.actions;

/**
 * Applies the captured offset through the owner's current photoView.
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
        owner.photoView.translateImage(startX, startY);
    }

    final FlipTouchListener owner;
    final float startX;
    final float startY;
}
