/*
 * Forwards any click to the top cancel button through performClick, so both buttons share one
 * handler.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class DelegateClickToFButtonListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  DelegateClickToFButtonListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    this.editor.topCancelButton.performClick();
  }
}
