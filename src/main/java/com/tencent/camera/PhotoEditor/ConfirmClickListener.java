/*
 * Handles cancel while the editor is resumed: with no edit history it sets pendingAction and
 * cancels at once, otherwise it shows the give-up dialog to confirm.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ConfirmClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  ConfirmClickListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    if (this.editor.isResumed)
    {
      if (!this.editor.editSession.hasHistory())
      {
        this.editor.pendingAction = true;
        this.editor.cancelEdit(false);
      }
      else
      {
        this.editor.giveUpDialog.show();
      }
    }
  }
}
