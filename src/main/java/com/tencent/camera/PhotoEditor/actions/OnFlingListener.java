/*
 * Receives one callback per recognized fling direction: left, right, up or down.
 */
package com.tencent.camera.PhotoEditor.actions;

public interface OnFlingListener
{

    public abstract void onFlingLeft();

    public abstract void onFlingRight();

    public abstract void onFlingUp();

    public abstract void onFlingDown();
}
