/*
 * Last step of the retouch chain: it ignores the processor's result and only calls onToolFinished
 * on the editor.
 */
package com.tencent.camera.PhotoEditor;

class RetouchResultCallback
  implements ObjectCallback
{
  final RetouchDoneCallback parentCallback;

  RetouchResultCallback(RetouchDoneCallback parentCallback)
  {
    this.parentCallback = parentCallback;
  }

  @Override
  public void onResult(Object result)
  {
    this.parentCallback.parentClick.editor.onToolFinished();
  }
}
