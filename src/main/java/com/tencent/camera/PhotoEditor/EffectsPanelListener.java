/*
 * Callbacks from the detail menu: reset the effects menu, or open a panel at an index.
 */
package com.tencent.camera.PhotoEditor;

public interface EffectsPanelListener
{
  public abstract void onMenuReset();

  public abstract void openPanel(int effectId, int index);
}
