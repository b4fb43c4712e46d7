/*
 * After a hide animation ends, sets the second control bar to GONE so it leaves the layout.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class HideSwitchAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  HideSwitchAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.secondControlBar.setVisibility(View.GONE);
  }
}
