/*
 * Runs when exit's container animation ends and chooses the next step based on the toolbar state.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ExitAnimationListener implements AnimationEndListener {
    final EffectTool tool;
    final PanelCloseCallback callback;

    ExitAnimationListener(EffectTool effectTool, PanelCloseCallback closeCallback) {
        super();
        this.tool = effectTool;
        this.callback = closeCallback;
    }

    public void onAnimationEnd() {
        // When the toolbar is expanded, this locks the UI and submits a task carrying the tool's
        // chain, and the exit finishes in ExitResultListener. Otherwise it animates animView, and
        // the exit finishes in ExitAnimationEnd.
        if (this.tool.toolbar.isExpanded()) {
            this.tool.toolbar.lockUi();
            this.callback.submit(this.callback.createTask(2, null, new ExitResultListener(this), this.tool.getChain(), false));
            return;
        }
        this.tool.animView.setVisibility(View.VISIBLE);
        AnimationHelper.animate(null, 0.0f, 1.0f, this.tool.animView, 1.0f, 0.0f, 0, new ExitAnimationEnd(this));
    }
}
