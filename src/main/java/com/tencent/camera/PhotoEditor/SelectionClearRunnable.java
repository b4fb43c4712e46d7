/*
 * Runs after a selected action finishes deselecting. It shows the fullscreen tool if present, asks
 * the pipeline to update the tilt region, clears the tool's selection and then runs the optional
 * feedback.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class SelectionClearRunnable implements Runnable {
    final EffectTool tool;
    final Runnable callback;

    SelectionClearRunnable(EffectTool effectTool, Runnable feedback) {
        super();
        this.tool = effectTool;
        this.callback = feedback;
    }

    public void run() {
        View fsTool = tool.photoView.getRootView().findViewById(R.id.fullscreen_effect_tool);
        if (fsTool != null) {
            tool.effectToolFactory.setFullscreenToolVisible(true);
        }
        tool.pipeline.updateTiltRegion();
        // Cleared before the feedback runs, so the feedback sees no selection.
        tool.selectedAction = null;
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
