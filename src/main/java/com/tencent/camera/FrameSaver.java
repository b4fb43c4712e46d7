package com.tencent.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.tencent.common.ImageNameGenerator;
import com.tencent.gallery.util.BucketConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * QQCamera's saver for the frames its filtered preview hands on as shots: a worker thread stores
 * each queued bitmap (to the given Uri, or as a new picture in the camera folder) and then tells
 * the handler (message 2009, the saved Uri in obj).
 */
class FrameSaver extends Thread {
    static final int MSG_SAVED = 2009;

    private final ContentResolver resolver;
    private final Handler handler;
    private final ArrayList<Object[]> queue = new ArrayList<Object[]>();
    private boolean stopped;

    FrameSaver(ContentResolver resolver, Handler handler) {
        super("FrameSaver");
        this.resolver = resolver;
        this.handler = handler;
        start();
    }

    /** Queues one shot; quality is the JPEG quality, clamped to 100. */
    synchronized void enqueue(Uri uri, Bitmap bitmap, int width, int height, int quality, Location location) {
        queue.add(new Object[] {uri, bitmap, Integer.valueOf(Math.min(quality, 100)), location});
        notifyAll();
    }

    /** Waits until every queued shot is stored. */
    synchronized void flush() {
        while (!queue.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Stores what is queued, then ends the thread. */
    synchronized void finish() {
        stopped = true;
        notifyAll();
    }

    @Override
    public void run() {
        while (true) {
            Object[] shot;
            synchronized (this) {
                while (queue.isEmpty() && !stopped) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (queue.isEmpty()) {
                    return;
                }
                shot = queue.get(0);
            }
            Uri saved = save((Uri) shot[0], (Bitmap) shot[1], ((Integer) shot[2]).intValue(), (Location) shot[3]);
            synchronized (this) {
                queue.remove(0);
                notifyAll();
            }
            if (saved != null) {
                handler.obtainMessage(MSG_SAVED, saved).sendToTarget();
            }
        }
    }

    private Uri save(Uri uri, Bitmap bitmap, int quality, Location location) {
        if (uri == null) {
            long now = System.currentTimeMillis();
            String name = ImageNameGenerator.nextName(now);
            return ImageManager.addImage(resolver, name, now, location, BucketConfig.MAIN_FOLDER_PATH,
                    name + ".jpg", bitmap, null, new int[1]);
        }
        OutputStream out = null;
        try {
            out = resolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            out = null;
            return uri;
        } catch (Exception e) {
            Log.w("FrameSaver", "Could not save frame to " + uri, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
