/*
 * Finishes the control bar slide started by BitmapApplyCallback, making the bar visible once the
 * animation completes.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowPanelAnimationEnd
  implements AnimationEndListener
{
  final BitmapApplyCallback parentCallback;

  ShowPanelAnimationEnd(BitmapApplyCallback parentCallback)
  {
    this.parentCallback = parentCallback;
  }

  @Override
  public void onAnimationEnd()
  {
    this.parentCallback.parentStep.parentTask.editor.controlBar.setVisibility(View.VISIBLE);
  }
}
