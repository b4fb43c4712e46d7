/*
 * Turns the photo preview a further 90 degrees per click: the owner's rotation wraps mod 360,
 * while rotationDelta keeps the full sum for SavePhotoClickListener. Example: rotation 270 with
 * delta 90 becomes rotation 0 with delta 180.
 */
package com.tencent.camera;

import android.view.View;

import com.tencent.camera.ui.DirectionImageView;

class FlipClickListener implements View.OnClickListener {
    final DirectionImageView photoView;
    final CameraControlBar owner;

    FlipClickListener(CameraControlBar cameraControlBar, DirectionImageView directionImageView) {
        this.owner = cameraControlBar;
        photoView = directionImageView;
    }

    @Override
    public void onClick(final View v) {
        try {
            owner.rotation += 90;
            owner.rotation = owner.rotation % 360;
            owner.rotationDelta += 90;

            photoView.rotateTo(owner.rotation);
            photoView.invalidate();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
