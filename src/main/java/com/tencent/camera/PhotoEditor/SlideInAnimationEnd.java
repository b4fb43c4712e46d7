/*
 * Completes slideIn by re-enabling the effects menu and hiding animView.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class SlideInAnimationEnd implements AnimationEndListener {
    final EffectTool tool;

    SlideInAnimationEnd(EffectTool effectTool) {
        super();
        this.tool = effectTool;
    }

    public void onAnimationEnd() {
        this.tool.menu.enableAll();
        this.tool.animView.setVisibility(View.GONE);
    }
}
