package com.tencent.camera.PhotoEditor.actions;

/**
 * Flip drag lifecycle. onFlipChanged interactive marks changes to apply.
 */
public interface FlipStateListener
{

    public abstract void onFlipChanged(float offsetX, float offsetY, boolean interactive);

    public abstract void onFlipStart();

    public abstract void onFlipEnd();
}
