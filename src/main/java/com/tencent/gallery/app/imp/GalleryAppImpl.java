package com.tencent.gallery.app.imp;

import android.content.Context;
import android.os.Environment;

import com.tencent.camera.CameraApplication;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.util.ThreadPool;

import java.io.File;

/**
 * The application class the manifest names: the camera's and the resource managers' setups run
 * through CameraApplication and App. It holds the process-wide debug switches.
 */
public class GalleryAppImpl extends CameraApplication implements GalleryApp {
    /** Its presence selects the debug (test) server; the server chooser creates or deletes it. */
    public static String markerFilePath = Environment.getExternalStorageDirectory().getPath()
            + "/MyCam/debug_server";
    public static boolean markerEnabled = new File(markerFilePath).exists();
    public static boolean useDebugServer = markerEnabled;
    public static boolean useTestServer = useDebugServer;
    public static boolean useMirrorServer = false;
    public static boolean useExperienceServer = false;
    public static boolean testMode = false;

    private AlbumProvider dataManager;
    private ThreadPool threadPool;

    public Context getAndroidContext() {
        return this;
    }

    public synchronized AlbumProvider getDataManager() {
        if (dataManager == null) {
            dataManager = new AlbumProvider(this);
        }
        return dataManager;
    }

    public synchronized ThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }
}
