package com.tencent.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqcamera.R;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;

/**
 * QQCamera's filter bar: fills the list (every group's filters) when the bar first opens and puts
 * the chosen filter on the preview, so the next shot is taken through it (the preview filters in
 * the older form, BaseFilterTool).
 */
class FilterItemClickListener implements FilterBarListener, FilterViewFactory {
    final QQCamera camera;
    FilterBarListView list;

    FilterItemClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void bindFilterBar(FilterBarListView filterBar) {
        list = filterBar;
        filterBar.setActivity(camera);
        filterBar.setListener(this);
        // This screen has no group bar: its list holds every group's filters.
        filterBar.setFilterGroups(FilterManager.getFilterGroupList());
    }

    @Override
    public void updateFilterBar(boolean visible, boolean animated, boolean notifyChange) {
        camera.filterBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(BaseFilterDes filter) {
        camera.currentFilter = BaseFilterTool.of(filter);
        camera.previewView.setFilterTool(camera.currentFilter);
        FilterManager.saveLastFilter(filter);
        // Kept where the list reselects from when it reloads.
        FilterPrefs.saveLastFilter(camera, filter);
        camera.refreshFilterIcon();
    }

    @Override
    public View createView(BaseFilterDes filter) {
        View item = camera.getLayoutInflater().inflate(R.layout.filter_item, null);
        item.setTag(filter);
        item.setOnClickListener(list);
        ((ImageView) item.findViewById(R.id.filter_icon)).setImageResource(filter.miniIconid);
        ((TextView) item.findViewById(R.id.name)).setText(filter.label);
        return item;
    }
}
