/*
 * Runnable that, when run, tells the given preview's filter renderer to clear.
 */
package com.tencent.camera;

class FilterClearTask
  implements Runnable
{
  final GLCameraPreview preview;

  FilterClearTask(GLCameraPreview preview)
  {
    this.preview = preview;
  }

  @Override
  public void run() {
    this.preview.filterRenderer.clear();
  }
}
