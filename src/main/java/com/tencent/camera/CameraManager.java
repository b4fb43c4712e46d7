/*
 * A single process-wide object opens the camera and returns a CameraProxy for it. It also owns a
 * background handler thread. Without multi-camera support, a front-facing request on a device that
 * PhoneProperty flags goes through a static getFrontCamera method found by reflection. Other
 * requests on those devices open the default camera. With multi-camera support, the camera is
 * opened by id. After every open, pending code-1 messages are dropped from the background
 * handler's queue.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.gallery.common.GalleryConfig;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CameraManager {
    /**
     * The instance is created eagerly when the class loads, so the handler thread starts at that
     * point.
     */
    private static CameraManager instance = new CameraManager();

    IOException openException;
    Camera.Parameters parameters;

    CameraProxy cameraProxy;
    Camera camera;

    ConditionVariable openCondition = new ConditionVariable();
    BackPressListener callback = null;

    Handler handler;

    private CameraManager() {
        HandlerThread thread = new HandlerThread("Camera Handler Thread");
        thread.start();

        // CameraMessageHandler3 is bound to the looper of the thread started above, so messages
        // sent to handler are processed on that thread, not on the caller's.
        handler = new CameraMessageHandler3(this, thread.getLooper());
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public CameraProxy openCamera(int cameraId) {
        if (!GalleryConfig.multiCameraSupported) {
            if (PhoneProperty.instance().isMoto22SupportFrontCamera()) {
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {

                    Method method = null;
                    try {
                        Class<?> cl = Class.forName("com.motorola.hardware.frontcamera.FrontCamera");
                        method = cl.getDeclaredMethod("getFrontCamera", (Class[]) null);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // camera is reset before the reflective call. If invoke throws
                    // IllegalAccessException or InvocationTargetException, camera stays null and
                    // openCamera returns null.
                    camera = null;
                    try {
                        camera = (Camera) method.invoke(null, (Object[]) null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    camera = android.hardware.Camera.open();
                }

            } else {
                camera = android.hardware.Camera.open();
            }
        } else {
            camera = Camera.open(cameraId);
        }

        removeReleaseMessage();

        // Each successful open creates and stores a new CameraProxy. A null camera returns null
        // and leaves the previous cameraProxy in place.
        return camera != null ? (cameraProxy = new CameraProxy(this)) : null;
    }

    public void removeReleaseMessage() {
        handler.removeMessages(1);
    }
}
