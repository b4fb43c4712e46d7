/*
 * Callback pair for an action: one call on click, one on finish.
 */
package com.tencent.camera.PhotoEditor.actions;

public interface ActionClickListener
{

    public abstract void onFinish();

    public abstract void onClick();
}
