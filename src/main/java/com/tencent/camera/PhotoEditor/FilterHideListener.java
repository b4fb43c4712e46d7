/*
 * Runs when a filter list has finished animating out. It removes the list from the layout, records
 * that no list is open and turns the group buttons back on.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.widget.LinearLayout;

class FilterHideListener
  implements AnimationEndListener
{
  final FilterEffectPanel panel;
  final LinearLayout layout;

  FilterHideListener(FilterEffectPanel panel, LinearLayout layout)
  {
    this.panel = panel;
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd()
  {
    this.layout.setVisibility(View.GONE);
    this.panel.openedList = null;
    this.panel.setGroupsEnabled(true);
  }
}
