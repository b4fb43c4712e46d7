package com.tencent.camera;

import android.view.View;

/**
 * A tap on the preview-direction overlay outside its two buttons closes it, keeping the rotation
 * it shows.
 */
class PreviewDirectionClickListener implements View.OnClickListener {
    final QQCamera camera;

    PreviewDirectionClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        camera.previewDirectionView.setVisibility(View.GONE);
    }
}
