package com.tencent.gallery.app.imp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.ImageSource;

class CropResultJob implements ImageSource {

    final CropImage cropImage;

    private final RectF cropRect;

    @Override
    public Object run(DecodeOptions decodeoptions) {
        return cropAndSave(decodeoptions);
    }

    public CropResultJob(CropImage cropimage, RectF rectf) {
        cropImage = cropimage;
        cropRect = rectf;
    }

    /**
     * Returns null when cancelled between steps or when writing to the output URI or setting the
     * wallpaper fails.
     */
    public Intent cropAndSave(DecodeOptions decodeoptions) {
        RectF rectf = cropRect;
        Bundle bundle = cropImage.getIntent().getExtras();
        // Rounded to whole pixels; for example, left 10.5 becomes 11.
        Rect rect = new Rect(
                Math.round(rectf.left), Math.round(rectf.top),
                Math.round(rectf.right), Math.round(rectf.bottom));
        Intent intent = new Intent();
        // The rounded rectangle is always returned, whatever else happens.
        intent.putExtra("cropped-rect", rect);
        boolean flag = false;
        // The crop is made at most once and reused by the output, return-data and wallpaper steps.
        Bitmap bitmap = null;
        if (bundle != null) {
            Uri uri = (Uri) bundle.getParcelable("output");
            if (uri != null) {
                if (decodeoptions.isCancelled()) {
                    return null;
                }
                bitmap = cropImage.cropBitmap(rect);
                if (!cropImage.saveBitmapToUri(decodeoptions, bitmap, uri)) {
                    return null;
                }
                flag = true;
            }
            if (bundle.getBoolean("return-data", false)) {
                if (decodeoptions.isCancelled()) {
                    return null;
                }
                if (bitmap == null) {
                    bitmap = cropImage.cropBitmap(rect);
                }
                intent.putExtra("data", bitmap);
                flag = true;
            }
            if (bundle.getBoolean("set-as-wallpaper", false)) {
                if (decodeoptions.isCancelled()) {
                    return null;
                }
                if (bitmap == null) {
                    bitmap = cropImage.cropBitmap(rect);
                }
                if (!cropImage.setAsWallpaper(decodeoptions, bitmap)) {
                    return null;
                }
                flag = true;
            }
        }
        // flag is set if any requested step ran. If none did, the crop goes to a temporary URI.
        if (!flag) {
            if (decodeoptions.isCancelled()) {
                return null;
            }
            if (bitmap == null) {
                bitmap = cropImage.cropBitmap(rect);
            }
            Uri uri1 = cropImage.saveTempUri(decodeoptions, bitmap);
            // A null temporary URI still returns the Intent, just without data.
            if (uri1 != null) {
                intent.setData(uri1);
            }
        }
        return intent;
    }

}
