/*
 * Receives the result of the task submitted on exit and ignores its value. It notifies the toolbar
 * of finish and loading, then animates animView before ExitInnerAnimationEnd completes the exit.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ExitResultListener implements ObjectCallback {
    final ExitAnimationListener parent;

    ExitResultListener(ExitAnimationListener exitAnimationListener) {
        super();
        this.parent = exitAnimationListener;
    }

    public void onResult(Object result) {
        this.parent.tool.toolbar.onToolFinished();
        this.parent.tool.animView.setVisibility(View.VISIBLE);
        this.parent.tool.toolbar.onLoading();
        AnimationHelper.animate(null, 0.0f, 1.0f, this.parent.tool.animView, 1.0f, 0.0f, 0, new ExitInnerAnimationEnd(this));
    }
}
