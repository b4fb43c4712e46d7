/*
 * Click handler for the sort-by-name row: it hides the SortPanel first, then runs the panel's
 * by-name action if one was given.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

class SortByNameListener implements View.OnClickListener {
    final SortPanel panel;
    
    SortByNameListener(SortPanel returnValue) {
        this.panel = returnValue;
    }
    
    @Override
    public void onClick(View v) {
        panel.hide();
        if (panel.onSortByName != null) {
            panel.onSortByName.run();
        }
    }
    
}
