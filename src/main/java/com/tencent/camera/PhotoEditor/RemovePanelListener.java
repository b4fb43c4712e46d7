/*
 * After the exit animation ends, stops editing in the tool factory and detaches toolView when its
 * parent is a ViewGroup. It then clears the reference and tells the toolbar the exit is done.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;

class RemovePanelListener
  implements AnimationEndListener
{
  final ColorPanel editor;
  
  RemovePanelListener(ColorPanel editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onAnimationEnd()
  {
    editor.effectToolFactory.setEditing(false);
    if ((editor.toolView != null) && ((editor.toolView.getParent() instanceof ViewGroup))) {
      ((ViewGroup)editor.toolView.getParent()).removeView(editor.toolView);
    }
    editor.toolView = null;
    editor.toolbar.onExitDone();
  }
}
