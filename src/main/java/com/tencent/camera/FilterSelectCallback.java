/*
 * Serves the filter list: createView builds one item view per filter, and bind handles a pick.
 * bind applies the filter through the owner, records it as the last filter in both FilterPrefs and
 * FilterManager, counts one use of it and updates the label.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.tencent.qqcamera.R;

class FilterSelectCallback implements FilterViewFactory {
    final CameraControlBar owner;

    FilterSelectCallback(CameraControlBar cameraControlBar) {
        owner = cameraControlBar;
    }

    @Override
    public void bind(BaseFilterDes bean) {
        owner.applyFilter(bean);
        FilterPrefs.saveLastFilter(owner.cameraActivity, owner.currentFilter);
        FilterManager.addUseCount(owner.currentFilter);
        FilterManager.saveLastFilter(owner.currentFilter);
        owner.updateFilterLabel();
    }

    @Override
    public View createView(BaseFilterDes bean) {
        boolean isNewItem = bean.isNew();
        View item = owner.cameraActivity.getLayoutInflater()
                .inflate(R.layout.filter_item, null);
        item.setSoundEffectsEnabled(false);
        // Each item carries its filter as the view tag, and its clicks go to the owner's filter
        // list.
        item.setTag(bean);
        item.setOnClickListener(owner.iconBarList.getFilterBarList());
        ((ImageView) item.findViewById(R.id.filter_icon)).setImageResource(bean.miniIconid);
        // A two-character label gets a space between the characters, so a label AB shows as A B;
        // labels of any other length are shown unchanged.
        String label = bean.label;
        if (label.length() == 2) {
            label = label.substring(0, 1) + " " + label.substring(1, 2);
        }
        ((TextView) item.findViewById(R.id.name)).setText(label);
        // The new badge shows for new filters, and the new_add view shows when isPreviewIsNoEffect
        // is true; otherwise both keep the layout's own visibility.
        if (isNewItem) {
            item.findViewById(R.id.new_filter)
                    .setVisibility(View.VISIBLE);
        }
        if (bean != null && bean.isPreviewIsNoEffect()) {
            ((ImageView) item.findViewById(R.id.new_add)).setVisibility(View.VISIBLE);
        }
        return item;
    }
}
