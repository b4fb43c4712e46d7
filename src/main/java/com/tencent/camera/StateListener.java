package com.tencent.camera;

/**
 * Told when a two-state control of QQCamera changes.
 */
public interface StateListener {
    void onStateChanged(boolean state);
}
