/*
 * Runs one texture transition across the host's two buffers, using the given rect for one and the
 * full unit rect for the other.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

class RectAnimateRunnable
  implements Runnable
{
  final RenderManager host;
  final RectF rect;
  final int index;

  RectAnimateRunnable(RenderManager host, RectF rect, int index)
  {
    this.host = host;
    this.rect = rect;
    this.index = index;
  }

  @Override
  public void run()
  {
    // The given rect goes with buffers[index ^ 1] and 0..1 with buffers[index]; index 1 pairs
    // buffers[0] with buffers[1].
    this.host.textureHolder.transition(this.rect, this.host.buffers[(0x1 ^ this.index)], new RectF(0.0F, 0.0F, 1.0F, 1.0F), this.host.buffers[this.index]);
  }
}
