/*
 * Ends a mode switch: the control bar becomes visible, the second bar becomes invisible but keeps
 * its space, and the compare control shows only with edit history.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ToggleModeAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  ToggleModeAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.controlBar.setVisibility(View.VISIBLE);
    this.editor.secondControlBar.setVisibility(View.INVISIBLE);
    if (this.editor.editSession.hasHistory())
    {
      this.editor.photoWrapper.setCompareShown(true);
      return;
    }
    this.editor.photoWrapper.setCompareShown(false);
  }
}
