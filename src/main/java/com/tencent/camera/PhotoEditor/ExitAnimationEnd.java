/*
 * Final step of exit when the toolbar was not expanded. After animView's animation, it hides the
 * fullscreen tool, removes the tool view from its parent and tells the toolbar the exit is done.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;

class ExitAnimationEnd implements AnimationEndListener {
    final ExitAnimationListener parent;

    ExitAnimationEnd(ExitAnimationListener exitAnimationListener) {
        super();
        this.parent = exitAnimationListener;
    }

    public void onAnimationEnd() {
        this.parent.tool.effectToolFactory.setFullscreenToolVisible(false);
        // The parent check skips removal for a view that was never added or has already been
        // removed.
        if (this.parent.tool.toolView != null && (this.parent.tool.toolView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.parent.tool.toolView.getParent()).removeView(this.parent.tool.toolView);
        }
        // After this the tool view is gone; show has to inflate a new one.
        this.parent.tool.toolView = null;
        this.parent.tool.toolbar.onExitDone();
    }
}
