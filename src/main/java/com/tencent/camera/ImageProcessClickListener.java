package com.tencent.camera;

import android.content.Intent;
import android.view.View;

import com.tencent.camera.gallery3d.ui.my.ImageProcessActivity;

/**
 * Opens the tools hub (puzzle, editor, face beauty).
 */
class ImageProcessClickListener implements View.OnClickListener {
    final QQCamera camera;

    ImageProcessClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        if (!camera.cameraReady) {
            return;
        }
        camera.dismissPopups(null, false);
        camera.startActivity(new Intent(camera, ImageProcessActivity.class));
    }
}
