/*
 * After the animation, shows the second control bar and makes the given view invisible while it
 * keeps its layout space; a null view is skipped.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowViewAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;
  final View view;

  ShowViewAnimationEnd(PhotoEditor editor, View view)
  {
    this.editor = editor;
    this.view = view;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.secondControlBar.setVisibility(View.VISIBLE);
    if (this.view != null)
      this.view.setVisibility(View.INVISIBLE);
  }
}
