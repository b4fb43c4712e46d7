package com.tencent.camera.PhotoEditor;

/**
 * Calls the done callback when run; a null callback is allowed and simply skipped.
 */
class CompletionRunnable
  implements Runnable
{
  final RenderManager context;
  final DoneCallback callback;

  CompletionRunnable(RenderManager paramRenderManager, DoneCallback paramDoneCallback)
  {
    this.context = paramRenderManager;
    this.callback = paramDoneCallback;
  }

  @Override
  public void run()
  {
    if (this.callback != null)
      this.callback.onDone();
  }
}
