/*
 * Toggles a filter's preferred flag when its cell icon is tapped and keeps the check mark's
 * visibility in step. A hidden mark is shown with its image and the flag is set; a visible mark is
 * hidden and the flag is cleared.
 */
package com.tencent.camera.filterLib;

import android.view.View;
import android.widget.ImageView;

import com.valtetor.filter.BaseFilterDes;
import com.tencent.qqcamera.R;

class FilterCellClickListener implements View.OnClickListener {
    final BaseFilterDes filter;
    final ImageView selectedIcon;

    FilterCellClickListener(ImageView imageView, BaseFilterDes baseFilterDes) {
        this.selectedIcon = imageView;
        this.filter = baseFilterDes;
    }

    @Override
    public void onClick(View view) {
        // The current state is read from the mark's visibility, not from the flag, so a mark set
        // to INVISIBLE counts as selected and is cleared.
        if (selectedIcon.getVisibility() == View.GONE) {
            selectedIcon.setVisibility(View.VISIBLE);
            selectedIcon.setImageResource(R.drawable.time_selectall);
            this.filter.isPrefered = true;
            return;
        }
        selectedIcon.setVisibility(View.GONE);
        this.filter.isPrefered = false;
    }
}
