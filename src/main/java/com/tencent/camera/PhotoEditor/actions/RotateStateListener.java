package com.tencent.camera.PhotoEditor.actions;

/**
 * Rotate drag lifecycle. onRotateChanged flag marks changes to apply.
 */
public interface RotateStateListener
{

    public abstract void onRotateChanged(float f, boolean flag);

    public abstract void onRotateStart();

    public abstract void onRotateEnd();
}
