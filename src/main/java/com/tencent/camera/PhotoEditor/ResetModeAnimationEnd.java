package com.tencent.camera.PhotoEditor;

/**
 * Returns to the main bar; switch mode is on only when there is edit history.
 */
class ResetModeAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  ResetModeAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.controlBar.setVisibility(0);
    this.editor.secondControlBar.setVisibility(4);
    if (this.editor.editSession.hasHistory())
    {
      this.editor.photoWrapper.setCompareShown(true);
      return;
    }
    this.editor.photoWrapper.setCompareShown(false);
  }
}
