package com.tencent.camera.PhotoEditor;

/**
 * Hands the current photo to the auto processor; queued by AutoEffectPanel.show.
 */
class AutoProcessTask
  implements Runnable
{
  final AutoEffectPanel panel;

  AutoProcessTask(AutoEffectPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void run()
  {
    // Expects show to have created the processor before this runs.
    this.panel.processor.updateHistogram(this.panel.photoView.getImage());
  }
}
