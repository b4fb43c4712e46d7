/*
 * Last step of the expanded exit path, reached through ExitAnimationListener and
 * ExitResultListener after the submitted task returns. It hides the fullscreen tool, detaches and
 * nulls the tool view, and tells the toolbar the exit is done.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;

class ExitInnerAnimationEnd implements AnimationEndListener {
    final ExitResultListener parent;

    ExitInnerAnimationEnd(ExitResultListener exitResultListener) {
        super();
        this.parent = exitResultListener;
    }

    public void onAnimationEnd() {
        this.parent.parent.tool.effectToolFactory.setFullscreenToolVisible(false);
        if (this.parent.parent.tool.toolView != null && (this.parent.parent.tool.toolView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.parent.parent.tool.toolView.getParent()).removeView(this.parent.parent.tool.toolView);
        }
        this.parent.parent.tool.toolView = null;
        this.parent.parent.tool.toolbar.onExitDone();
    }
}
