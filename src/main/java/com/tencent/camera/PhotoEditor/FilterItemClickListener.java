/*
 * Handles a tap on one filter item. It moves the highlight from the previously selected item to
 * this one, records the item as the panel's selected action and filter, locks the toolbar and
 * applies the action on the pipeline. The panel's transitioning flag blocks further taps until
 * onFinish or FilterItemDoneCallback clears it.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.widget.RelativeLayout;

import com.valtetor.filter.BaseFilterDes;
import com.tencent.camera.PhotoEditor.actions.ActionClickListener;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.qqcamera.R;

class FilterItemClickListener
  implements ActionClickListener
{
  final FilterEffectPanel panel;
  final View view;
  final BaseFilterDes filter;

  FilterItemClickListener(FilterEffectPanel panel, View view, BaseFilterDes filter)
  {
    this.panel = panel;
    this.view = view;
    this.filter = filter;
  }

  @Override
  public void onFinish()
  {
    this.panel.transitioning = false;
  }

  @Override
  public void onClick()
  {
      if (this.panel.transitioning)
        return;
      this.panel.transitioning = true;
      RelativeLayout iconBackground;
      if (this.panel.selectedView != null)
      {
        // Removes the highlight drawable from the old item's icon background; resource id 0 clears
        // the background.
        iconBackground = (RelativeLayout)this.panel.selectedView.findViewById(R.id.filter_icon_bg);
        if (iconBackground != null)
          iconBackground.setBackgroundResource(0);
        this.panel.selectedView.setSelected(false);
      }
      this.view.findViewById(R.id.filter_icon_bg).setBackgroundResource(R.drawable.filter_item_selected);
      this.view.setSelected(true);
      this.panel.selectedView = this.view;
      if (this.panel.mContainer.getRootView().findViewById(R.id.fullscreen_effect_tool) != null)
        this.panel.effectToolFactory.setFullscreenToolVisible(true);
      this.panel.toolbar.onToolSelected();
      // The item view itself is used as the EffectAction that is applied below.
      this.panel.selectedAction = ((EffectAction)this.view);
      this.panel.selectedFilter = this.filter;
      if (this.panel.selectedAction.needsEffectContainer())
      {
        this.panel.effectContainer.removeAllViews();
        this.panel.effectContainer.setVisibility(View.VISIBLE);
      }
      // Unlike the auto panel, filter items lock the toolbar on every tap.
      this.panel.toolbar.lockUi();
      this.panel.selectedAction.setDoneCallback(new FilterItemDoneCallback(this));
      this.panel.selectedAction.apply(this.panel.pipeline, this.panel.effectToolFactory);
  }
}
