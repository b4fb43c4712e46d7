/*
 * Handles a tap on one of the auto panel's actions. It uses the panel's transitioning flag to
 * block overlapping runs, moves the selection to the tapped action and prepares the effect
 * container when the action asks for it. It then starts the action on the panel's pipeline, and
 * AutoActionDoneCallback later clears the flag and reports completion to the toolbar.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.camera.PhotoEditor.actions.ActionClickListener;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.OptimizeAction;
import com.tencent.qqcamera.R;

class AutoActionClickListener
  implements ActionClickListener
{
  final AutoEffectPanel panel;
  final EffectAction action;

  AutoActionClickListener(AutoEffectPanel panel, EffectAction action)
  {
    this.panel = panel;
    this.action = action;
  }

  @Override
  public void onFinish()
  {
  }

  @Override
  public void onClick()
  {
    // Taps are ignored while an earlier action runs; only AutoActionDoneCallback.onDone clears the
    // flag, because onFinish here does nothing.
    if (this.panel.transitioning)
      return;
    this.panel.transitioning = true;
    if (this.panel.mContainer.getRootView().findViewById(R.id.fullscreen_effect_tool) != null)
      this.panel.effectToolFactory.setFullscreenToolVisible(true);
    if (this.panel.selectedAction != null)
      this.panel.selectedAction.setSelected(false);
    this.panel.selectedAction = this.action;
    this.panel.selectedAction.setSelected(true);
    this.panel.toolbar.onToolSelected();
    if (this.action.needsEffectContainer())
    {
      this.panel.effectContainer.removeAllViews();
      this.panel.effectContainer.setVisibility(View.VISIBLE);
    }
    // Actions whose OptimizeFilter reports id 2 skip lockUi; every other auto action locks the
    // toolbar while it runs.
    if (((this.panel.selectedAction instanceof OptimizeAction)) && (((OptimizeAction)this.panel.selectedAction).filter.getId() != 2))
      this.panel.toolbar.lockUi();
    this.panel.selectedAction.setDoneCallback(new AutoActionDoneCallback(this));
    this.panel.selectedAction.apply(this.panel.pipeline, this.panel.effectToolFactory);
  }
}
