/*
 * Ends the tool, sets the processor's result, cast to Uri, as the editor's result Uri, then exits.
 */
package com.tencent.camera.PhotoEditor;

import android.net.Uri;

class UriResultCallback
  implements ObjectCallback
{
  final PhotoEditor editor;

  UriResultCallback(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onResult(Object result)
  {
    this.editor.onToolFinished();
    this.editor.setResultUri((Uri)result);
    this.editor.exitEditor();
  }
}
