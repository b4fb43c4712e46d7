package com.tencent.camera;

import android.view.View;

/**
 * Makes the back button behave like the system back key.
 */
class BackClickListener implements View.OnClickListener {
    final FilterViewActivity activity;

    BackClickListener(FilterViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
