/*
 * Runnable that passes the preview's current filter to its filter renderer and clears the
 * preview's pending-filter flag.
 */
package com.tencent.camera;

import com.valtetor.filter.BaseFilterDes;

class FilterApplyTask
  implements Runnable
{
  final GLCameraPreview preview;

  FilterApplyTask(GLCameraPreview preview)
  {
    this.preview = preview;
  }

  @Override
  public void run()
  {
    BaseFilterDes filter;
    // The filter is read and the pending flag cleared under the preview's lock. The renderer call
    // then runs outside that lock.
    synchronized (this.preview.lock) {
      filter = this.preview.currentFilter;
      this.preview.filterPending = false;
    }
    this.preview.filterRenderer.setFilter(filter);
  }
}
