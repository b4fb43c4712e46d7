package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.widget.LinearLayout;

/**
 * After switching groups, the previous list leaves the layout, the new one becomes the open list
 * and the group buttons are enabled again.
 */
class FilterSwitchListener implements AnimationEndListener {
    final FilterEffectPanel panel;
    final LinearLayout layout;

    FilterSwitchListener(FilterEffectPanel panel, LinearLayout layout) {
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd() {
        if (this.panel.openedList != null && this.panel.openedList != this.layout) {
            this.panel.openedList.setVisibility(View.GONE);
        }
        this.panel.openedList = this.layout;
        this.panel.setGroupsEnabled(true);
    }
}
