package com.tencent.camera;

import android.view.View;

/**
 * Turns the shown photo a further 90 degrees clockwise.
 */
class RotateClickListener implements View.OnClickListener {
    final RotateImageDialog dialog;
    final RotateImageView2 photoView;

    RotateClickListener(RotateImageDialog dialog, RotateImageView2 photoView) {
        this.dialog = dialog;
        this.photoView = photoView;
    }

    @Override
    public void onClick(View v) {
        dialog.orientation = (dialog.orientation + 90) % 360;
        photoView.rotateTo(dialog.orientation);
    }
}
