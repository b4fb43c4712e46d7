package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Opens, or toggles, the filter group 3 list.
 */
class Group3ClickListener implements View.OnClickListener {
    final FilterEffectPanel panel;

    Group3ClickListener(FilterEffectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onGroupClicked(view, R.layout.photoeditor_effects_filter_list3, panel.filterList3);
    }
}
