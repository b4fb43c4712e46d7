/*
 * Makes the second control bar visible once the animation ends; HideSwitchAnimationEnd sets it
 * GONE again.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowSwitchAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  ShowSwitchAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.secondControlBar.setVisibility(View.VISIBLE);
  }
}
