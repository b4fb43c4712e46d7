package com.tencent.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;

import com.tencent.camera.tool.util.StorageUtil;
import com.tencent.gallery.util.BucketConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes captures as JPEG files into the camera folder (BucketConfig.MAIN_FOLDER_PATH) and keeps
 * their media store rows: a row is inserted first, then writeImage stores the file and fills in
 * its path, size, orientation and location.
 */
public class ImageWriter {
    private static long lastSaveTime = -1L;

    /** Makes the camera folder and takes the newest file in it as the last save. */
    public static synchronized void init() {
        File folder = new File(BucketConfig.MAIN_FOLDER_PATH);
        folder.mkdirs();
        File[] files = folder.listFiles();
        lastSaveTime = -1L;
        if (files != null) {
            for (File file : files) {
                lastSaveTime = Math.max(lastSaveTime, file.lastModified());
            }
        }
    }

    /** When a photo was last written, -1 if the camera folder holds none. */
    public static synchronized long getLastSaveTime() {
        if (lastSaveTime == -1L) {
            init();
        }
        return lastSaveTime;
    }

    private static String pathOf(String title) {
        return BucketConfig.MAIN_FOLDER_PATH + "/" + title + ".jpg";
    }

    public static Uri insertImage(ContentResolver resolver, String title, long dateTaken, int width, int height) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        putLocation(values, pathOf(title));
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        return resolver.insert(imagesUri(), values);
    }

    /**
     * The media store table of the volume that holds the camera folder: from Android 11 a row
     * inserted there has its file placed on that volume (a second storage chosen in the settings).
     */
    private static Uri imagesUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && StorageUtil.mContext != null) {
            StorageVolume volume = ((StorageManager) StorageUtil.mContext.getSystemService(Context.STORAGE_SERVICE))
                    .getStorageVolume(new File(BucketConfig.MAIN_FOLDER_PATH));
            if (volume != null && !volume.isPrimary()) {
                return MediaStore.Images.Media.getContentUri(volume.getMediaStoreVolumeName());
            }
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Where a new media store row's file is: its path, or from Android 10, which refuses a path,
     * the camera folder, where the media store then places the file itself.
     */
    public static void putLocation(ContentValues values, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        } else {
            values.put(MediaStore.MediaColumns.DATA, path);
        }
    }

    public static Uri createUri(ContentResolver resolver, String title, long dateTaken, int width, int height) {
        return insertImage(resolver, title, dateTaken, width, height);
    }

    public static void deleteUri(ContentResolver resolver, Uri uri) {
        resolver.delete(uri, null, null);
    }

    /**
     * Writes the bitmap compressed (a filtered shot, whose bytes are the original), else the JPEG
     * bytes, into the uri's file (the title's file when there is no uri) and updates the row;
     * returns the file's path, or null when the write failed.
     */
    public static String writeImage(ContentResolver resolver, Context context, Uri uri, String title,
            Location location, int orientation, byte[] jpeg, Bitmap bitmap, int width, int height) {
        String path = pathOf(title);
        OutputStream out = null;
        try {
            if (uri != null) {
                out = resolver.openOutputStream(uri);
            } else {
                new File(path).getParentFile().mkdirs();
                out = new FileOutputStream(path);
            }
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } else {
                out.write(jpeg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        if (uri != null) {
            resolver.update(uri, values, null, null);
            Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        synchronized (ImageWriter.class) {
            lastSaveTime = System.currentTimeMillis();
        }
        return path;
    }
}
