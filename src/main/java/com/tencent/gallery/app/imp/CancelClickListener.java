package com.tencent.gallery.app.imp;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final CropImage cropImage;

    CancelClickListener(final CropImage cropImage1) {
        cropImage = cropImage1;
    }

    @Override
    public void onClick(View view) {
        // 0 is RESULT_CANCELED. Finishes without saving.
        cropImage.setResult(0);
        cropImage.finish();
    }
}
