/*
 * Click handler for CropImage's cancel button: it reports RESULT_CANCELED to the caller and
 * finishes the activity, so no crop result is produced.
 */
package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final CropImage cropImage;

    CancelClickListener(final CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void onClick(View view) {
        // Finishes without saving.
        cropImage.setResult(Activity.RESULT_CANCELED);
        cropImage.finish();
    }
}
