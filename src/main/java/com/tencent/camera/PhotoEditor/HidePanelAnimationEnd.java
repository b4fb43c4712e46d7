/*
 * After a hide animation ends, sets the editor's control bar to GONE so it leaves the layout.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class HidePanelAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  HidePanelAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.controlBar.setVisibility(View.GONE);
  }
}
