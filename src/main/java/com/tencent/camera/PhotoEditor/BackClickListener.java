/*
 * Routes a click to the owning panel's editor so that it runs its back-press handling.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final ColorPanel editor;
  
  BackClickListener(ColorPanel editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onClick(View v)
  {
    editor.editor.onBackPressed();
  }
}
