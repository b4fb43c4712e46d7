/*
 * Forwards a menu pick to EffectsController.selectEffect only when it differs from the current
 * effect, so picking the open effect again does nothing; both paths return false.
 */
package com.tencent.camera.PhotoEditor;

class EffectsMenuSelectListener
  implements EffectsMenuCallback
{
  final EffectsController controller;

  EffectsMenuSelectListener(EffectsController controller)
  {
    this.controller = controller;
  }

  @Override
  public boolean onEffectSelected(boolean flag, int index)
  {
    if (this.controller.currentEffect != index)
    {
      this.controller.selectEffect(index);
      return false;
    }
    return false;
  }
}
