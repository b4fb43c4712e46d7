package com.tencent.gallery.data;

import android.net.Uri;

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
        addSource(new com.tencent.gallery.cache.TagSource(app));
        addSource(new com.tencent.gallery.cache.ScanSource(app));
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
            MediaItem2 item = path.getObject();
            if (item != null) return item;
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
}
