/*
 * Does the same teardown as RemovePanelListener, reaching the editor through the
 * FaceBeautyShowListener that started the animation. It stops editing, detaches toolView from a
 * ViewGroup parent, clears it, then calls onExitDone.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;

class ResetPanelListener
  implements AnimationEndListener
{
  final FaceBeautyShowListener parent;
  
  ResetPanelListener(FaceBeautyShowListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onAnimationEnd()
  {
    parent.editor.effectToolFactory.setEditing(false);
    if ((parent.editor.toolView != null) && ((parent.editor.toolView.getParent() instanceof ViewGroup))) {
      ((ViewGroup)parent.editor.toolView.getParent()).removeView(parent.editor.toolView);
    }
    // toolView is cleared even when it had no ViewGroup parent to be removed from.
    parent.editor.toolView = null;
    parent.editor.toolbar.onExitDone();
  }
}
