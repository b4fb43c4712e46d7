/*
 * After the animation, makes the control bar visible and shows the compare control only when the
 * edit session has history; the second bar is left as is.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowPanelModeAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  ShowPanelModeAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.controlBar.setVisibility(View.VISIBLE);
    if (this.editor.editSession.hasHistory())
    {
      this.editor.photoWrapper.setCompareShown(true);
      return;
    }
    this.editor.photoWrapper.setCompareShown(false);
  }
}
