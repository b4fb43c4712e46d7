/*
 * Reports completion by calling the stored DoneCallback's onDone, and does nothing when no
 * callback was given.
 */
package com.tencent.camera.PhotoEditor;

class CompletionRunnable
  implements Runnable
{
  final RenderManager context;
  final DoneCallback callback;

  CompletionRunnable(RenderManager renderManager, DoneCallback callback)
  {
    this.context = renderManager;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    if (this.callback != null)
      this.callback.onDone();
  }
}
