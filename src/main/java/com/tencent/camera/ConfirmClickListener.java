package com.tencent.camera;

import android.media.ExifInterface;
import android.util.Log;
import android.view.View;

import com.tencent.gallery.util.DisplayUtil;

/**
 * Writes the chosen rotation into the photo's EXIF orientation (file Uris only), then closes the
 * dialog the way the back key does.
 */
class ConfirmClickListener implements View.OnClickListener {
    final RotateImageDialog dialog;

    ConfirmClickListener(RotateImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.imageUri != null && dialog.imageUri.getScheme().toLowerCase().contains("file")) {
            try {
                ExifInterface exif = new ExifInterface(dialog.imageUri.getPath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, DisplayUtil.getExifOrientation(dialog.orientation));
                exif.saveAttributes();
            } catch (Exception e) {
                Log.e("RotateImageDialog", "saving the rotation failed", e);
            }
        }
        dialog.onBackPressed();
    }

}
