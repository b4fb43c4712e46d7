/*
 * Dialog handler that cancels the edit with false whichever button was pressed, since which is
 * ignored.
 */
package com.tencent.camera.PhotoEditor;

import android.content.DialogInterface;

class DiscardDialogClickListener implements DialogInterface.OnClickListener
{
  final PhotoEditor editor;

  DiscardDialogClickListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.editor.cancelEdit(false);
  }
}
