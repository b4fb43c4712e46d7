/*
 * Handles a tap on an effects menu entry. It skips an entry that is already selected or a menu
 * that is locked, then locks the menu. It reports a statistics event chosen by the entry's view id
 * and forwards the index to the menu callback.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class ReportClickTask
  implements Runnable
{
  final EffectsMenu menu;
  final int viewId;
  final EffectsMenuCallback callback;
  final int index;

  ReportClickTask(EffectsMenu menu, int viewId, EffectsMenuCallback callback, int index)
  {
    this.menu = menu;
    this.viewId = viewId;
    this.callback = callback;
    this.index = index;
  }

  @Override
  public void run()
  {
    boolean selected = this.menu.findViewById(this.viewId).isSelected();
    Object lock = this.menu.lock;
    // The check and the set happen under the menu's lock, so of two queued tasks only the first
    // passes; the second sees locked and returns.
    synchronized (lock)
    {
		if(selected||this.menu.locked)
		{
			return;
		}
		this.menu.locked = true;
    }
    if (this.viewId == R.id.photoedit_type_facebeauty)
      StatisticsReporter.getInstance().reportTimeEvent(145);
    if (this.viewId == R.id.photoedit_type_filter)
      StatisticsReporter.getInstance().reportTimeEvent(146);
    if (this.viewId == R.id.photoedit_type_color)
      StatisticsReporter.getInstance().reportTimeEvent(147);
    if (this.viewId == R.id.photoedit_type_clipping)
      StatisticsReporter.getInstance().reportTimeEvent(148);
    if (this.viewId == R.id.photoedit_type_rotate)
      StatisticsReporter.getInstance().reportTimeEvent(149);
    if (this.viewId == R.id.photoedit_type_depthfield)
      StatisticsReporter.getInstance().reportTimeEvent(150);
    if (this.viewId == R.id.photoedit_type_auto)
      StatisticsReporter.getInstance().reportTimeEvent(151);
    this.callback.onEffectSelected(false, this.index);
  }
}
