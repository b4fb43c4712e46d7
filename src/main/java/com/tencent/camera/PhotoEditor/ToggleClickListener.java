package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * Shows the processor toolbar, or closes the effects bar in single-tool mode.
 */
class ToggleClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  ToggleClickListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    if ((!this.editor.gotoFaceBeauty) && (!this.editor.gotoPhotoFilter))
    {
      this.editor.toolController.setToolbar(this.editor.photoProcessor);
      return;
    }
    this.editor.closeEffectsBar(this.editor.effectsBar, !this.editor.fromExternal);
  }
}
