/*
 * Without gotoFaceBeauty or gotoPhotoFilter it asks the tool controller to hidePanelIfIdle; with
 * either set, the click exits the editor.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ToolbarClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  ToolbarClickListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    if ((!this.editor.gotoFaceBeauty) && (!this.editor.gotoPhotoFilter))
      this.editor.toolController.hidePanelIfIdle();
    else
      this.editor.exitEditor();
  }
}
