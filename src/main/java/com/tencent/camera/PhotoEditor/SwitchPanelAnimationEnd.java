/*
 * When the animation ends, shows the second control bar and makes the main control bar invisible
 * while it keeps its layout space.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class SwitchPanelAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  SwitchPanelAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.secondControlBar.setVisibility(View.VISIBLE);
    this.editor.controlBar.setVisibility(View.INVISIBLE);
  }
}
