package com.tencent.gallery.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The thumbnails the media store already holds for a picture file: loadSlice reads the one of
 * the given kind (MediaItem.TYPE_THUMBNAIL or TYPE_MICROTHUMBNAIL) into a slice, clearThumbnail
 * drops it once the file was rewritten.
 */
public class ImageDataSource {
    private final ContentResolver resolver;

    public ImageDataSource(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /** True when the store has the thumbnail of the file at path; its bytes are then in slice. */
    public boolean loadSlice(String path, int type, DataSlice slice) {
        String thumbPath = findThumbnail(path, kindOf(type));
        if (thumbPath == null) return false;
        File file = new File(thumbPath);
        if (!file.isFile()) return false;
        int size = (int) file.length();
        if (slice.data == null || slice.data.length < size) slice.data = new byte[size];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < size) {
                    int n = in.read(slice.data, read, size - read);
                    if (n < 0) break;
                    read += n;
                }
                slice.offset = 0;
                slice.length = read;
                return read == size;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** Drops the store's thumbnail of the given kind of the file at path, which was rewritten. */
    public void clearThumbnail(String path, int type) {
        int kind = kindOf(type);
        String thumbPath = findThumbnail(path, kind);
        if (thumbPath == null) return;
        new File(thumbPath).delete();
        resolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.DATA + "=?", new String[] {thumbPath});
    }

    private static int kindOf(int type) {
        return type == MediaItem.TYPE_MICROTHUMBNAIL
                ? MediaStore.Images.Thumbnails.MICRO_KIND : MediaStore.Images.Thumbnails.MINI_KIND;
    }

    private String findThumbnail(String path, int kind) {
        Cursor images = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[] {path}, null);
        if (images == null) return null;
        long id;
        try {
            if (!images.moveToFirst()) return null;
            id = images.getLong(0);
        } finally {
            images.close();
        }
        Cursor thumbs = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Thumbnails.DATA},
                MediaStore.Images.Thumbnails.IMAGE_ID + "=? AND " + MediaStore.Images.Thumbnails.KIND + "=?",
                new String[] {String.valueOf(id), String.valueOf(kind)}, null);
        if (thumbs == null) return null;
        try {
            return thumbs.moveToFirst() ? thumbs.getString(0) : null;
        } finally {
            thumbs.close();
        }
    }
}
