package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Opens, or toggles, the filter group 2 list.
 */
class Group2ClickListener implements View.OnClickListener {
    final FilterEffectPanel panel;

    Group2ClickListener(FilterEffectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onGroupClicked(view, R.layout.photoeditor_effects_filter_list2, panel.filterList2);
    }
}
