/*
 * Click handler for the sort-by-time row: it hides the SortPanel first, then runs the panel's
 * by-time action if one was given.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

class SortByTimeListener implements View.OnClickListener {
    final SortPanel panel;
    
    SortByTimeListener(SortPanel returnValue) {
        this.panel = returnValue;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
        if (panel.onSortByTime != null) {
            panel.onSortByTime.run();
        }
    }
    
}
