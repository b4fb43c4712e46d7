/*
 * When the animation ends, makes the bottom control bar visible, so it appears only after its
 * transition.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowEffectsAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  ShowEffectsAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.bottomControlBar.setVisibility(View.VISIBLE);
  }
}
