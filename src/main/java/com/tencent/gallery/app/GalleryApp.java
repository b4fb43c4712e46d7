package com.tencent.gallery.app;

import android.content.ContentResolver;
import android.content.Context;

import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.ImageDataSource;
import com.tencent.gallery.util.ThreadPool;

/**
 * What the gallery needs of the application: its context, the content resolver, the one data
 * manager (AlbumProvider) and the thread pool that loads media.
 */
public interface GalleryApp {
    Context getAndroidContext();

    ContentResolver getContentResolver();

    AlbumProvider getDataManager();

    ThreadPool getThreadPool();

    /** The thumbnails the media store holds. */
    default ImageDataSource getImageDataSource() {
        return new ImageDataSource(getContentResolver());
    }

    /** The thumbnails kept for the media files; a rewritten file's are dropped from it. */
    default ImageDataSource getCacheManager() {
        return getImageDataSource();
    }

    default AlbumProvider getAlbumProvider() {
        return getDataManager();
    }

    default Context getAppContext() {
        return getAndroidContext();
    }

    default Context getContext() {
        return getAndroidContext();
    }
}
