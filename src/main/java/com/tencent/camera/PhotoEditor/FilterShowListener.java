package com.tencent.camera.PhotoEditor;

import android.widget.LinearLayout;

/**
 * After a list's show animation, it becomes the open list and the group buttons are enabled again.
 */
class FilterShowListener implements AnimationEndListener {
    final FilterEffectPanel panel;
    final LinearLayout layout;

    FilterShowListener(FilterEffectPanel panel, LinearLayout layout) {
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd() {
        this.panel.openedList = this.layout;
        this.panel.setGroupsEnabled(true);
    }
}
