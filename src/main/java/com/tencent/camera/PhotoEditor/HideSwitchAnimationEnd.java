package com.tencent.camera.PhotoEditor;

/**
 * Sets the second control bar to GONE once the animation ends.
 */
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
    this.editor.secondControlBar.setVisibility(8);
  }
}
