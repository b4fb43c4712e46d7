/*
 * Handles clicks on one depth-of-field action. Unless the tool is mid-transition, it makes the
 * clicked action the selected one, prepares the effect container, locks the toolbar for some
 * actions and applies the action to the pipeline. A DepthFinishListener later clears transitioning
 * and tells the toolbar the tool has finished.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.ActionClickListener;
import com.tencent.camera.PhotoEditor.actions.OptimizeAction;
import com.tencent.qqcamera.R;

class DepthActionListener implements ActionClickListener {
    final EffectAction action;
    final DepthFieldTool owner;

    DepthActionListener(DepthFieldTool depthFieldTool, EffectAction action) {
        super();
        this.owner = depthFieldTool;
        this.action = action;
    }

    public void onClick() {
        // Unlike the crop handler, this does not check for the already selected action, so
        // clicking it again runs it again.
        if (!owner.transitioning) {
            owner.transitioning = true;
            if (owner.mContainer.getRootView().findViewById(R.id.fullscreen_effect_tool) != null) {
                owner.effectToolFactory.setFullscreenToolVisible(true);
            }
            if (owner.selectedAction != null) {
                owner.selectedAction.setSelected(false);
            }
            owner.selectedAction = action;
            owner.selectedAction.setSelected(true);
            owner.toolbar.onToolSelected();
            if (action.needsEffectContainer()) {
                owner.effectContainer.removeAllViews();
                owner.effectContainer.setVisibility(View.VISIBLE);
            }
            // An OptimizeAction whose filter id is anything other than 2 locks the toolbar UI
            // while it runs.
            if ((owner.selectedAction instanceof OptimizeAction) && ((OptimizeAction) owner.selectedAction).filter.getId() != 2) {
                owner.toolbar.lockUi();
            }
            owner.selectedAction.setDoneCallback(new DepthFinishListener(this));
            owner.selectedAction.apply(owner.pipeline, owner.effectToolFactory);
        }
    }

    public void onFinish() {

    }
}
