/*
 * Callback reporting a visibility change, with flags for animation and change notification.
 */
package com.tencent.camera;

public abstract interface VisibilityListener
{
  public abstract void onVisibilityChanged(boolean visible, boolean animated, boolean notifyChange);
}
