package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.ui.GLRootView;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.Future;
import com.tencent.qqcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops the picture of the intent's data. The crop is the largest centred area of the ratio
 * "aspectX":"aspectY" (the whole picture without them). Saving writes it to the "output" Uri,
 * returns it as "data" ("return-data"), makes it the wallpaper ("set-as-wallpaper"), or else
 * saves it to a file whose Uri is the result's data.
 */
public class CropImage extends Activity {
    public static final String KEY_SET_AS_WALLPAPER = "set-as-wallpaper";
    private static final int JPEG_QUALITY = 90;

    CropImageHandler handler;
    Future bitmapTask;
    Future regionTask;
    Future cropTask;
    private MediaItem mediaItem;
    private Bitmap bitmap;
    private BitmapRegionDecoder regionDecoder;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLRootView root = new GLRootView(this);
        FrameLayout content = new FrameLayout(this);
        content.addView(root);
        getLayoutInflater().inflate(R.layout.gallery_crop_bar, content);
        setContentView(content);
        findViewById(R.id.crop_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.crop_cancel).setOnClickListener(new CancelClickListener(this));
        handler = new CropImageHandler(this, root);

        GalleryApp app = (GalleryApp) getApplication();
        Uri uri = getIntent().getData();
        mediaItem = uri == null ? null : findItem(app, uri);
        if (mediaItem == null) {
            handler.sendEmptyMessage(5);
            return;
        }
        progress = ProgressDialog.show(this, null, getString(R.string.loading_image), true, false);
        regionTask = app.getThreadPool().submit(new RegionBitmapJob(this, mediaItem), new RegionDecoderCallback(this));
        bitmapTask = app.getThreadPool().submit(new BitmapJob(this, mediaItem), new BitmapCallback(this));
    }

    /** The media item of a content Uri (the id is its last segment). */
    private static MediaItem findItem(GalleryApp app, Uri uri) {
        boolean video = uri.toString().contains("/video/");
        return (MediaItem) app.getDataManager().getMediaObject(
                (video ? "/local/video/item/" : "/local/image/item/") + uri.getLastPathSegment());
    }

    @Override
    protected void onDestroy() {
        if (bitmapTask != null) bitmapTask.cancel();
        if (regionTask != null) regionTask.cancel();
        if (cropTask != null) cropTask.cancel();
        if (regionDecoder != null) regionDecoder.recycle();
        hideProgress();
        super.onDestroy();
    }

    void hideProgress() {
        if (progress != null && progress.isShowing()) progress.dismiss();
        progress = null;
    }

    void showBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    void setRegionDecoder(BitmapRegionDecoder decoder) {
        regionDecoder = decoder;
    }

    /** The crop in the picture's own pixels: the largest centred area of the asked ratio. */
    RectF getCropRect() {
        float width = regionDecoder != null ? regionDecoder.getWidth() : mediaItem.getWidth();
        float height = regionDecoder != null ? regionDecoder.getHeight() : mediaItem.getHeight();
        if ((width <= 0 || height <= 0) && bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        float cropW = width;
        float cropH = height;
        if (aspectX > 0 && aspectY > 0) {
            cropH = Math.min(height, width * aspectY / aspectX);
            cropW = cropH * aspectX / aspectY;
        }
        float left = (width - cropW) / 2;
        float top = (height - cropH) / 2;
        return new RectF(left, top, left + cropW, top + cropH);
    }

    /** Crops and saves on the thread pool; the handler finishes with the result. */
    void startSave() {
        if (cropTask != null || (bitmap == null && regionDecoder == null)) return;
        progress = ProgressDialog.show(this, null, getString(R.string.saving_image), true, false);
        cropTask = ((GalleryApp) getApplication()).getThreadPool().submit(
                new CropResultJob(this, getCropRect()), new IntentResultCallback(this));
    }

    /** The rect of the picture, from the full-size file when it can be read by region. */
    Bitmap cropBitmap(Rect rect) {
        if (regionDecoder != null) return regionDecoder.decodeRegion(rect, new android.graphics.BitmapFactory.Options());
        float scale = (float) bitmap.getWidth() / Math.max(1, mediaItem.getWidth() > 0 ? mediaItem.getWidth() : bitmap.getWidth());
        Rect scaled = new Rect(Math.round(rect.left * scale), Math.round(rect.top * scale),
                Math.round(rect.right * scale), Math.round(rect.bottom * scale));
        scaled.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, scaled.left, scaled.top, scaled.width(), scaled.height());
    }

    boolean saveBitmapToUri(DecodeOptions jc, Bitmap bitmap, Uri uri) {
        try {
            OutputStream out = getContentResolver().openOutputStream(uri);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out) && !jc.isCancelled();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    boolean setAsWallpaper(DecodeOptions jc, Bitmap bitmap) {
        try {
            WallpaperManager.getInstance(this).setBitmap(bitmap);
            return !jc.isCancelled();
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the crop to a new file beside the app's cache and returns its Uri, or null. */
    Uri saveTempUri(DecodeOptions jc, Bitmap bitmap) {
        File file = new File(getCacheDir(), "crop-" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out) || jc.isCancelled()) return null;
            } finally {
                out.close();
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
