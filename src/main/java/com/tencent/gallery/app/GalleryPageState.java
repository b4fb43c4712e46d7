package com.tencent.gallery.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.ui.GLRoot;
import com.tencent.gallery.util.ThreadPool;

/**
 * The host of the gallery's pages: the activity, its GL root, the page stack and the
 * application's data manager and thread pool.
 */
public class GalleryPageState {
    public final Activity activity;
    public final Activity androidActivity;
    private final GLRoot mGLRoot;
    private final PageManager mPageManager;

    public GalleryPageState(Activity activity, GLRoot root) {
        this.activity = activity;
        androidActivity = activity;
        mGLRoot = root;
        mPageManager = new PageManager(this);
    }

    private GalleryApp getGalleryApp() {
        return (GalleryApp) activity.getApplication();
    }

    public Context getAndroidContext() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    public Application getApplication() {
        return activity.getApplication();
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    public AlbumProvider getDataManager() {
        return getGalleryApp().getDataManager();
    }

    public AlbumProvider getAlbumProvider() {
        return getDataManager();
    }

    public AlbumProvider getAlbum() {
        return getDataManager();
    }

    public ThreadPool getThreadPool() {
        return getGalleryApp().getThreadPool();
    }

    public GLRoot getGLRoot() {
        return mGLRoot;
    }

    public GLRoot getRenderRoot() {
        return mGLRoot;
    }

    public PageManager getStateManager() {
        return mPageManager;
    }

    public PageManager getPageManager() {
        return mPageManager;
    }
}
