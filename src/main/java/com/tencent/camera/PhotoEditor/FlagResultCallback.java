/*
 * Records a processor result: it always sets skipPreload, and turns originalMode on when the
 * result is null or false, never off.
 */
package com.tencent.camera.PhotoEditor;

class FlagResultCallback
  implements ObjectCallback
{
  final PhotoEditor editor;

  FlagResultCallback(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onResult(Object result)
  {
    boolean success = result != null ? ((Boolean)result).booleanValue() : false;
    this.editor.skipPreload = true;
    this.editor.originalMode |= !success;
  }
}
