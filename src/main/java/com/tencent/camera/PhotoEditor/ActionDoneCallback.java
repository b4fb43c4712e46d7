package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * Clears the transitioning state. If the main container is gone, it is restored together with
 * the toolbar.
 */
class ActionDoneCallback
  implements DoneCallback
{
  final ColorPanel editor;
  
  ActionDoneCallback(ColorPanel editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onDone()
  {
    editor.transitioning = false;
    editor.toolbar.onToolFinished();
    if (editor.mContainer.getVisibility() == View.GONE)
    {
      editor.mContainer.setVisibility(View.VISIBLE);
      editor.toolbar.attachView(null);
    }
  }
}
