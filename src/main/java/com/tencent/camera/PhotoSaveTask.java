package com.tencent.camera;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;

import com.tencent.device.Logger;

import java.io.OutputStream;

/**
 * Stores one capture off the UI thread. Asked for a photo (image capture or WeChat), it writes the
 * photo to the requested Uri and answers the request as a confirmed result (request 5);
 * otherwise it adds the photo to the camera folder and shows it in the review thumbnail.
 */
class PhotoSaveTask implements Runnable {
    final QQCamera camera;
    final byte[] jpegData;
    final Bitmap bitmap;
    final Bitmap scaledBitmap;
    final Location location;
    final int openglWidth;
    final int openglHeight;

    PhotoSaveTask(QQCamera camera, byte[] jpegData, Bitmap bitmap, Bitmap scaledBitmap,
            Location location, int openglWidth, int openglHeight) {
        this.camera = camera;
        this.jpegData = jpegData;
        this.bitmap = bitmap;
        this.scaledBitmap = scaledBitmap;
        this.location = location;
        this.openglWidth = openglWidth;
        this.openglHeight = openglHeight;
    }

    @Override
    public void run() {
        if (camera.saveResult.isExternalRequest()) {
            boolean written = writeTo(camera.saveResult.getUri());
            camera.runOnUiThread(new Answer(camera, written));
            return;
        }
        Uri uri = QQCamera.callSaveBitmap(camera, bitmap, jpegData, System.currentTimeMillis(), location);
        camera.resultUri = uri;
        if (uri != null) {
            camera.runOnUiThread(new ShowThumbnail(camera, uri, pathOf(uri), thumbnail()));
        }
    }

    private String pathOf(Uri uri) {
        Cursor cursor = camera.getContentResolver().query(uri, new String[] {"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    private boolean writeTo(Uri uri) {
        OutputStream out = null;
        try {
            out = camera.getContentResolver().openOutputStream(uri);
            if (jpegData != null) {
                out.write(jpegData);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            return true;
        } catch (Exception e) {
            Logger.logError(camera, "writing the requested photo failed", e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Logger.logError(camera, "closing the requested photo failed", e);
            }
        }
    }

    private Bitmap thumbnail() {
        if (scaledBitmap != null) {
            return scaledBitmap;
        }
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
    }

    /** Answers the request: RESULT_OK once the photo is written, cancelled otherwise. */
    static class Answer implements Runnable {
        final QQCamera camera;
        final boolean written;

        Answer(QQCamera camera, boolean written) {
            this.camera = camera;
            this.written = written;
        }

        @Override
        public void run() {
            camera.onActivityResult(5, written ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        }
    }

    static class ShowThumbnail implements Runnable {
        final QQCamera camera;
        final Uri uri;
        final String path;
        final Bitmap thumbnail;

        ShowThumbnail(QQCamera camera, Uri uri, String path, Bitmap thumbnail) {
            this.camera = camera;
            this.uri = uri;
            this.path = path;
            this.thumbnail = thumbnail;
        }

        @Override
        public void run() {
            if (camera.thumbnailController != null) {
                camera.thumbnailController.setImage(uri, thumbnail, true);
                camera.thumbnailController.setFilePath(path);
            }
        }
    }
}
