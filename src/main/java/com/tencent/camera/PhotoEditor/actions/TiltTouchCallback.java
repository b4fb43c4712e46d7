/*
 * Two-method hook: TiltTickTask fires onTiltShow and TiltHandler's message 2 fires onTiltHide.
 */
package com.tencent.camera.PhotoEditor.actions;

public interface TiltTouchCallback
{

    public abstract void onTiltShow();

    public abstract void onTiltHide();
}
