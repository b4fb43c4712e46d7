/*
 * Finishes the control bar slide started in ImageApplyCallback by making the bar visible once the
 * animation ends.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class PanelShowAnimationEnd
  implements AnimationEndListener
{
  final ImageApplyCallback parentCallback;

  PanelShowAnimationEnd(ImageApplyCallback parentCallback)
  {
    this.parentCallback = parentCallback;
  }

  @Override
  public void onAnimationEnd()
  {
    this.parentCallback.parentCallback.editor.controlBar.setVisibility(View.VISIBLE);
  }
}
