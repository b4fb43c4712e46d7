package com.tencent.camera;

import android.view.View;

class FilterBarToggleListener implements View.OnClickListener {
    final CameraControlBar owner;

    FilterBarToggleListener(CameraControlBar cameraControlBar) {
        owner = cameraControlBar;
    }

    @Override
    public void onClick(View v) {
        // Assumes the filter bar exists; the listener is only attached after it has been inflated.
        if (owner.iconBarList.isOpened()) {
            owner.iconBarList.hide(false, true);
        } else {
            owner.iconBarList.show();

        }
    }
}
