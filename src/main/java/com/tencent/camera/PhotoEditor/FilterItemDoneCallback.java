/*
 * Completion callback for a filter item: it clears the panel's transitioning flag and tells the
 * toolbar the tool has finished.
 */
package com.tencent.camera.PhotoEditor;

class FilterItemDoneCallback
  implements DoneCallback
{
  final FilterItemClickListener click;

  FilterItemDoneCallback(FilterItemClickListener click)
  {
    this.click = click;
  }

  @Override
  public void onDone()
  {
    this.click.panel.transitioning = false;
    this.click.panel.toolbar.onToolFinished();
  }
}
