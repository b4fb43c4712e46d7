package com.tencent.gallery.ui.timeline;

/**
 * How far the slot labels are shifted left to stay centred under a scaled slot image: slots are
 * drawn at their own size here, so the shift is none.
 */
class ScreenMetrics {
    static int getScaleOffset() {
        return 0;
    }
}
