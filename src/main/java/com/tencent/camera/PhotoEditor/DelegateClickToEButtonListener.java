/*
 * Forwards any click to the top save button through performClick, so both buttons share one
 * handler.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class DelegateClickToEButtonListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  DelegateClickToEButtonListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    this.editor.topSaveButton.performClick();
  }
}
