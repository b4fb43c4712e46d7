/*
 * Handles clicks on one crop action in a CropTool. It selects the clicked action, prepares the
 * shared effect container and applies the action to the tool's pipeline. The tool's transitioning
 * flag blocks overlapping runs until a CropFinishListener clears it.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.ActionClickListener;
import com.tencent.qqcamera.R;

class CropActionListener implements ActionClickListener {
    final CropTool owner;
    final EffectAction action;

    CropActionListener(CropTool cropTool, EffectAction action) {
        super();
        this.owner = cropTool;
        this.action = action;
    }

    public void onClick() {
        // While the flip layout is active, every click goes ahead, even on the action that is
        // already selected. Otherwise, clicking the selected action again does nothing.
        boolean modeChange = owner.layoutRes == R.layout.photoeditor_effects_flip;
        if (modeChange || owner.selectedAction == null || !owner.selectedAction.equals(action)) {
            if (!owner.transitioning) {
                owner.transitioning = true;
                View fsTool = owner.toolView.getRootView().findViewById(R.id.fullscreen_effect_tool);
                if (fsTool != null) {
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
                // The done callback resets transitioning. Without it, every later click on this
                // tool would be ignored.
                owner.selectedAction.setDoneCallback(new CropFinishListener(this));
                owner.selectedAction.apply(owner.pipeline, owner.effectToolFactory);
            }
        }
    }

    /**
     * Does nothing here. The transitioning flag is reset by the done callback set in onClick.
     */
    @Override
    public void onFinish() {

    }
}
