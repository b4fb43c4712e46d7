/*
 * Background job that crops the source image to the selected rectangle and delivers it as the
 * launching Intent's extras ask: saved to an "output" URI, returned inline as "data", set as
 * wallpaper, or any mix of these. The cropped bitmap is made at most once and reused across the
 * steps. The result Intent always carries the rounded "cropped-rect". A null return means
 * cancellation or a failed save or wallpaper step, which IntentResultCallback reports as message 4
 * unless the future was cancelled.
 */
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
    public Object run(DecodeOptions options) {
        return cropAndSave(options);
    }

    public CropResultJob(CropImage cropImage, RectF rect) {
        this.cropImage = cropImage;
        cropRect = rect;
    }

    public Intent cropAndSave(DecodeOptions options) {
        RectF bounds = cropRect;
        Bundle bundle = cropImage.getIntent().getExtras();
        // Each edge is rounded on its own; for example, left 10.4 becomes 10 and right 99.5
        // becomes 100.
        Rect rect = new Rect(
                Math.round(bounds.left), Math.round(bounds.top),
                Math.round(bounds.right), Math.round(bounds.bottom));
        Intent intent = new Intent();
        intent.putExtra("cropped-rect", rect);
        boolean stepRan = false;
        Bitmap bitmap = null;
        if (bundle != null) {
            Uri uri = (Uri) bundle.getParcelable("output");
            if (uri != null) {
                // Cancellation is checked before each step, so a cancelled job returns null
                // instead of a partial result.
                if (options.isCancelled()) {
                    return null;
                }
                bitmap = cropImage.cropBitmap(rect);
                if (!cropImage.saveBitmapToUri(options, bitmap, uri)) {
                    return null;
                }
                stepRan = true;
            }
            if (bundle.getBoolean("return-data", false)) {
                if (options.isCancelled()) {
                    return null;
                }
                if (bitmap == null) {
                    bitmap = cropImage.cropBitmap(rect);
                }
                intent.putExtra("data", bitmap);
                stepRan = true;
            }
            if (bundle.getBoolean("set-as-wallpaper", false)) {
                if (options.isCancelled()) {
                    return null;
                }
                if (bitmap == null) {
                    bitmap = cropImage.cropBitmap(rect);
                }
                if (!cropImage.setAsWallpaper(options, bitmap)) {
                    return null;
                }
                stepRan = true;
            }
        }
        // stepRan is set if any requested step ran. If none did, the crop goes to a temporary URI.
        if (!stepRan) {
            if (options.isCancelled()) {
                return null;
            }
            if (bitmap == null) {
                bitmap = cropImage.cropBitmap(rect);
            }
            Uri tempUri = cropImage.saveTempUri(options, bitmap);
            if (tempUri != null) {
                intent.setData(tempUri);
            }
        }
        return intent;
    }

}
