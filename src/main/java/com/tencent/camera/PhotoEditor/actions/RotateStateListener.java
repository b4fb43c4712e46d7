package com.tencent.camera.PhotoEditor.actions;

/**
 * Rotate drag lifecycle. onRotateChanged fromUser marks changes to apply.
 */
public interface RotateStateListener
{

    public abstract void onRotateChanged(float degrees, boolean fromUser);

    public abstract void onRotateStart();

    public abstract void onRotateEnd();
}
