/*
 * Pipeline callback that ends a dismissal. It sets the fullscreen tool's visibility, clears the
 * tool's selection, runs the optional callback and notifies the toolbar last.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class DismissFinishListener implements DoneCallback {
    final EffectTool tool;
    final boolean keepSelection;
    final Runnable callback;

    DismissFinishListener(EffectTool effectTool, boolean skipEffectChainChange, Runnable feedback) {
        super();
        this.tool = effectTool;
        this.keepSelection = skipEffectChainChange;
        this.callback = feedback;
    }

    public void onDone() {
        View fsTool = tool.photoView.getRootView().findViewById(R.id.fullscreen_effect_tool);
        if (fsTool != null) {
            // The fullscreen tool is visible unless skipEffectChainChange was true at
            // construction.
            tool.effectToolFactory.setFullscreenToolVisible(!this.keepSelection);
        }
        tool.selectedAction = null;
        if (this.callback != null) {
            this.callback.run();
        }
        tool.toolbar.onToolFinished();
    }
}
