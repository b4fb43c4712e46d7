/*
 * A view part that turns with the device: orientation in degrees, optionally animated.
 */
package com.tencent.camera.ui;

public abstract interface Rotatable
{
  public abstract void setOrientation(int orientation, boolean animation);
}
