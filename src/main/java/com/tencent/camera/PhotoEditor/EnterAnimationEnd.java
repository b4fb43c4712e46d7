/*
 * Runs when enter's animation ends. It hides the fullscreen tool, detaches the tool view from its
 * parent, nulls it so the next show inflates a new one, and tells the toolbar the exit is done.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;

class EnterAnimationEnd implements AnimationEndListener {
    final EffectTool tool;

    EnterAnimationEnd(EffectTool tool) {
        super();
        this.tool = tool;
    }

    public void onAnimationEnd() {
        this.tool.effectToolFactory.setFullscreenToolVisible(false);
        if (this.tool.toolView != null && (this.tool.toolView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.tool.toolView.getParent()).removeView(this.tool.toolView);
        }
        this.tool.toolView = null;
        this.tool.toolbar.onExitDone();
    }
}
