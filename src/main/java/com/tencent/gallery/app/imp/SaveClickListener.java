/*
 * Starts CropImage's save of the current crop when its button is clicked.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {

    final CropImage cropImage;

    SaveClickListener(final CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void onClick(View view) {
        cropImage.startSave();
    }
}
