/*
 * Last step of the filter chain: it ignores the processor's result and only calls onToolFinished
 * on the editor.
 */
package com.tencent.camera.PhotoEditor;

class FilterResultCallback
  implements ObjectCallback
{
  final FilterDoneCallback parentCallback;

  FilterResultCallback(FilterDoneCallback parentCallback)
  {
    this.parentCallback = parentCallback;
  }

  @Override
  public void onResult(Object result)
  {
    this.parentCallback.parentClick.editor.onToolFinished();
  }
}
