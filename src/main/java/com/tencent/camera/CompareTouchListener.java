/*
 * Touch handler for the compare control: pressing sets the activity's compared flag and releasing
 * or cancelling clears it, and each change asks for a new preview.
 */
package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;

class CompareTouchListener implements View.OnTouchListener {
    final FilterViewActivity activity;

    CompareTouchListener(FilterViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.compared = true;
            this.activity.requestPreview();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.activity.compared = false;
            this.activity.requestPreview();
        }
        // Consumes every event, including moves, so this view keeps receiving the gesture through
        // to its release.
        return true;
    }
}
