/*
 * Animation end hook that does nothing, for animations needing no follow-up step.
 */
package com.tencent.camera.PhotoEditor;

class NoOpAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  NoOpAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
  }
}
