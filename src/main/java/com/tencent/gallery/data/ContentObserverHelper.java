package com.tencent.gallery.data;

import android.database.ContentObserver;
import android.net.Uri;

import com.tencent.gallery.app.GalleryApp;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches a content URI for a media set: a change marks the set's content changed and makes
 * the next isDirty() answer true once.
 */
public class ContentObserverHelper extends ContentObserver {
    private final MediaSet mMediaSet;
    private final AtomicBoolean mContentDirty = new AtomicBoolean(true);

    public ContentObserverHelper(MediaSet mediaSet, Uri uri, GalleryApp application) {
        super(null);
        mMediaSet = mediaSet;
        application.getContentResolver().registerContentObserver(uri, true, this);
    }

    public boolean isDirty() {
        return mContentDirty.compareAndSet(true, false);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mContentDirty.compareAndSet(false, true)) {
            mMediaSet.notifyContentChanged();
        }
    }
}
