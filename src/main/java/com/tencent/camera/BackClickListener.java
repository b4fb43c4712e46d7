/*
 * Click handler that forwards each click on its view to the held activity's back-press handling,
 * as if the back key had been pressed.
 */
package com.tencent.camera;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
