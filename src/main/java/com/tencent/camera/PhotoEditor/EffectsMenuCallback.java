/*
 * Receives the menu index of the effect the user picked.
 */
package com.tencent.camera.PhotoEditor;

public interface EffectsMenuCallback
{
  public abstract boolean onEffectSelected(boolean flag, int index);
}
