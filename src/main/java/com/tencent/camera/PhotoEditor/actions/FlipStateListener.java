package com.tencent.camera.PhotoEditor.actions;

/**
 * Flip drag lifecycle. onFlipChanged flag marks changes to apply.
 */
public interface FlipStateListener
{

    public abstract void onFlipChanged(float f, float f1, boolean flag);

    public abstract void onFlipStart();

    public abstract void onFlipEnd();
}
