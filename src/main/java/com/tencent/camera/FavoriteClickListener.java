/*
 * Toggles whether the activity's current filter is preferred and relabels the button to match,
 * with a short toast when the filter is added.
 */
package com.tencent.camera;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valtetor.filter.FilterManager;
import com.tencent.qqcamera.R;

class FavoriteClickListener implements View.OnClickListener {
    final FilterViewActivity activity;
    final Button button;

    FavoriteClickListener(FilterViewActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Passes the negation of the current flag, so each click flips the preferred state.
        FilterManager.setPreferFilter(this.activity.filter, !this.activity.filter.isPrefered);
        // The flag is read after the toggle, so this branch handles a filter that has just been
        // added.
        if (this.activity.filter.isPrefered) {
            Toast.makeText(this.activity, R.string.filter_add_toast, 300).show();
            this.button.setText(R.string.filter_cancel_add);
            return;
        }
        this.button.setText(R.string.filter_add);
    }
}
