package com.tencent.gallery.data;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;

import java.util.HashMap;

/**
 * The data manager: maps a path to its media object, creating it through the source registered
 * for the path's prefix the first time it is asked for. Objects are kept on their paths, so the
 * same path gives the same object while it lives.
 */
public class AlbumProvider {
    public final GalleryApp mApp;
    public long version = MediaItem2.nextVersionNumber();
    private final HashMap<String, MediaSource> mSourceMap = new HashMap<String, MediaSource>();

    public AlbumProvider(GalleryApp app) {
        mApp = app;
        addSource(new LocalSource(app));
        addSource(new ClusterSource(app));
    }

    void addSource(MediaSource source) {
        mSourceMap.put(source.getPrefix(), source);
    }

    /** The media changed behind the sets' backs (a delete, an encrypt): every set reads it again. */
    public void reload() {
        version = MediaItem2.nextVersionNumber();
        mApp.getContentResolver().notifyChange(LocalMediaItem.baseUri(false), null);
        mApp.getContentResolver().notifyChange(LocalMediaItem.baseUri(true), null);
    }

    public MediaItem2 findMediaObject(Path2 path) {
        return path.getObject();
    }

    public MediaItem2 getMediaObject(Path2 path) {
        synchronized (Path2.class) {
            MediaItem2 obj = path.getObject();
            if (obj != null) return obj;
            MediaSource source = mSourceMap.get(path.getPrefix());
            if (source == null) return null;
            try {
                return source.createMediaObject(path);
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
    }

    public MediaItem2 getMediaObject(String s) {
        return getMediaObject(Path2.fromString(s));
    }

    public MediaItem2 getItem(Path2 path) {
        return getMediaObject(path);
    }

    public MediaItem2 getMediaItem(Path2 path) {
        return getMediaObject(path);
    }

    public MediaSet getMediaSet(Path2 path) {
        return (MediaSet) getMediaObject(path);
    }

    public MediaSet getMediaSet(String s) {
        return getMediaSet(Path2.fromString(s));
    }

    public MediaSet findAlbum(Path2 path) {
        return (MediaSet) findMediaObject(path);
    }

    public Uri getContentUri(Path2 path) {
        return getMediaObject(path).getContentUri();
    }

    /** Drops the media store's thumbnail of the given type (MediaItem.TYPE_*) of the picture file. */
    public void clearThumbnail(String filePath, int type) {
        Cursor cursor = mApp.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[] {filePath}, null);
        if (cursor == null) return;
        try {
            int kind = type == MediaItem.TYPE_MICROTHUMBNAIL ? MediaStore.Images.Thumbnails.MICRO_KIND
                    : MediaStore.Images.Thumbnails.MINI_KIND;
            while (cursor.moveToNext()) {
                mApp.getContentResolver().delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Thumbnails.IMAGE_ID + "=? AND " + MediaStore.Images.Thumbnails.KIND + "=?",
                        new String[] {String.valueOf(cursor.getLong(0)), String.valueOf(kind)});
            }
        } finally {
            cursor.close();
        }
    }
}
