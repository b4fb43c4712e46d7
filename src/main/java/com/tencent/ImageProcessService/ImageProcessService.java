package com.tencent.ImageProcessService;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Re-renders saved photos at full size in the background. The camera stores a photo's uri, its
 * original file and its filters in ImageProcessProvider; each row is rendered in turn on the
 * renderer thread, written over the photo and deleted. Through its binder (ImageProcessBinder) a
 * client can also load, filter and save one photo, with results told to its callback.
 */
public class ImageProcessService extends Service {
    ImageProcessCallback callback;
    final Renderer renderer = new Renderer();
    final HashMap<Integer, QImage> tasks = new HashMap<Integer, QImage>();
    Handler mHandler;
    int mId;
    volatile boolean succeeded;
    volatile boolean processing;
    Frame frame;
    private boolean busy;
    private ImageChangeObserver observer;

    /** One worker thread; isIdle is true when nothing is queued or running. */
    static class Renderer {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final AtomicInteger pending = new AtomicInteger();

        void submit(final Runnable task) {
            pending.incrementAndGet();
            executor.execute(new Runnable() {
                public void run() {
                    try {
                        task.run();
                    } finally {
                        pending.decrementAndGet();
                    }
                }
            });
        }

        boolean isIdle() {
            return pending.get() == 0;
        }

        void shutdown() {
            executor.shutdown();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
        frame = new Frame();
        observer = new ImageChangeObserver(this, mHandler);
        getContentResolver().registerContentObserver(ImageProcessContract.CONTENT_URI, true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        processing = true;
        if (renderer.isIdle()) {
            process();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ImageProcessBinder(this);
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        renderer.submit(new CacheClearTask(this));
        renderer.shutdown();
        super.onDestroy();
    }

    /** Starts the oldest stored record; with none left, the service stops. */
    void process() {
        ArrayList records = FilterStorage.loadFilters(getContentResolver());
        if (records.isEmpty()) {
            processing = false;
            stopSelf();
            return;
        }
        renderer.submit(new ProcessImageTask(this, (FilterRecord) records.get(records.size() - 1)));
    }

    /** While busy (the camera is taking a photo) the renderer waits in waitWhileBusy. */
    synchronized void setBusy(boolean busy) {
        this.busy = busy;
        notifyAll();
    }

    synchronized void waitWhileBusy() {
        while (busy) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void applyFilters(QImage image, BaseFilterDes[] filters) {
        for (BaseFilterDes des : filters) {
            BaseFilter filter = des.newFilter();
            if (filter.isGPUProcess()) {
                filter.ApplyGLSLFilter(false);
                filter.RendProcessImage(image, frame);
                filter.ClearGLSL();
            } else {
                filter.ApplyFilter(image);
            }
        }
    }

    byte[] readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
    }

    /** Writes the JPEG over the photo behind uri. */
    boolean writeImage(byte[] jpeg, Uri uri, int width, int height) {
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(uri);
            out.write(jpeg);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }
}
