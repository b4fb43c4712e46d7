/*
 * Runs after the edit session is done: if the editor is not navigable or is in original mode it
 * just ends the tool, otherwise it submits processor task 4.
 */
package com.tencent.camera.PhotoEditor;

class FilterDoneCallback
  implements DoneCallback
{
  final FilterClickListener parentClick;

  FilterDoneCallback(FilterClickListener parentClick)
  {
    this.parentClick = parentClick;
  }

  @Override
  public void onDone()
  {
    if ((!this.parentClick.editor.navigable) || (this.parentClick.editor.originalMode))
    {
      this.parentClick.editor.onToolFinished();
      return;
    }
    this.parentClick.editor.photoProcessor.submit(this.parentClick.editor.photoProcessor.createTask(4, null, new FilterResultCallback(this), null, false));
  }
}
