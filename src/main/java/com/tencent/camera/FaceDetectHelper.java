/*
 * A singleton connects callers to a background JobThread that does face detection, and optionally
 * to a UI handler that receives results. One of the init methods must run first, because both
 * create and start a new JobThread; initWithHandler also stores the handler that the postMessage
 * methods use. postToJobThread queues work on the job thread, and the postMessage methods send to
 * the UI handler. Both drop the message silently when their target is missing. destroy quits the
 * job thread and clears the UI handler, and after that UI posts are dropped.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.gallery.app.imp.GalleryAppImpl;

public class FaceDetectHelper {

    private static final FaceDetectHelper instance = new FaceDetectHelper();

    private static final String TAG = FaceDetectHelper.class.getSimpleName();

    private Handler uiHandler;
    private static int counter = 0;

    FaceDetectListener listener;

    JobThread jobThread;

    private Context mContext;
    private GalleryAppImpl galleryApp;
    private static boolean enabled = true;

    /**
     * JobThread.scaleBitmap sets this to the scaled and rotated bitmap, and the same bitmap goes
     * into resultMessage.
     */
    public Bitmap faceBitmap = null;

    private FaceDetectHelper() {

    }

    public static FaceDetectHelper getInstance() {
        return instance;
    }

    public void initWithHandler(Context context, Handler handler) {
        mContext = context;
        // The application context must be a GalleryAppImpl, otherwise the cast throws
        // ClassCastException.
        galleryApp = (GalleryAppImpl) mContext.getApplicationContext();
        uiHandler = handler;

        jobThread = new JobThread(this);
    }

    public void init(Context context) {
        mContext = context;
        galleryApp = (GalleryAppImpl) mContext.getApplicationContext();
        jobThread = new JobThread(this);
    }

    public void destroy() {
        if (jobThread != null) {
            jobThread.quit();
        }
        if (uiHandler != null) {
            uiHandler = null;
        }
    }

    public void setListener(FaceDetectListener l) {
        listener = l;
    }

    public void postToJobThread(int msgId, int arg1, int arg2, Object obj, Bundle b, int delayed) {
        // The job thread assigns its handler only once its looper is ready. A post made right
        // after init can therefore find the handler null, and the message is then dropped.
        if (jobThread != null && jobThread.isAlive() && jobThread.handler != null) {
            Message message = jobThread.handler.obtainMessage(msgId, arg1, arg2, obj);
            if (b != null) {
                message.setData(b);
            }
            // A delay of zero or less sends the message at once.
            if (delayed > 0) {
                jobThread.handler.sendMessageDelayed(message, delayed);
            } else {
                jobThread.handler.sendMessage(message);
            }
        }
    }

    public void postMessage(int msgId, Object obj) {
        postMessageWithArgs(msgId, 0, 0, obj);
    }

    public void postMessageWithArgs(int msgId, int arg1, int arg2, Object obj) {
        postMessageDelayed(msgId, arg1, arg2, obj, 0);
    }

    public void postMessageDelayed(int msgId, int arg1, int arg2, Object obj, int delayed) {
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage(msgId, arg1, arg2, obj);
            if (delayed > 0) {
                uiHandler.sendMessageDelayed(msg, delayed);
            } else {
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * JobThread.scaleBitmap fills this with a code-22 message that carries faceBitmap and a
     * faceScale float. The message is stored here and is not sent.
     */
    public Message resultMessage;
}
