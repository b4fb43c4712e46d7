package com.tencent.camera.PhotoEditor;

/**
 * Forwards menu taps to the controller, skipping the effect that is already current.
 */
class EffectsMenuSelectListener
  implements EffectsMenuCallback
{
  final EffectsController controller;

  EffectsMenuSelectListener(EffectsController paramEffectsController)
  {
    this.controller = paramEffectsController;
  }

  @Override
  public boolean onEffectSelected(boolean paramBoolean, int paramInt)
  {
    // Repeat taps on the current effect are dropped; both paths return false.
    if (this.controller.currentEffect != paramInt)
    {
      this.controller.selectEffect(paramInt);
      return false;
    }
    return false;
  }
}
