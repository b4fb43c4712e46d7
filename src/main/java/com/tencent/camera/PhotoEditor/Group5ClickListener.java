package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Opens, or toggles, the filter group 5 list.
 */
class Group5ClickListener implements View.OnClickListener {
    final FilterEffectPanel panel;

    Group5ClickListener(FilterEffectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.onGroupClicked(view, R.layout.photoeditor_effects_filter_list5, panel.filterList5);
    }
}
