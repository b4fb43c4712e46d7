package com.tencent.camera;

import android.view.View;

/**
 * Top offset of a preview frame under an overlay bar (the top bar): the bar's height when the
 * frame and the bar fit one above the other in the frame's parent, else 0, the frame lying under
 * the bar.
 */
class OverlayOffset implements IntPairFunction {
    final View overlay;
    final View frame;

    OverlayOffset(View overlay, View frame) {
        this.overlay = overlay;
        this.frame = frame;
    }

    @Override
    public int compute(int width, int height) {
        View parent = (View) frame.getParent();
        if (overlay == null || parent == null) {
            return 0;
        }
        int barHeight = overlay.getHeight();
        return height + barHeight <= parent.getHeight() ? barHeight : 0;
    }
}
