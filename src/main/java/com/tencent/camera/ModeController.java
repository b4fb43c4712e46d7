/*
 * Lets callers check readiness and switch the camera mode by integer.
 */
package com.tencent.camera;

public interface ModeController
{
    boolean isReady();

    void setMode(int mode);
}
