/*
 * When the animation it is attached to finishes, sets the editor's panel to GONE.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class EditorHideListener
  implements AnimationEndListener
{
  final ColorPanel editor;
  
  EditorHideListener(ColorPanel editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onAnimationEnd()
  {
    editor.panel.setVisibility(View.GONE);
  }
}
