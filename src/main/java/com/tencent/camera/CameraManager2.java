package com.tencent.camera;

import android.hardware.Camera;
import android.location.Location;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of QQCamera's preview views: opens it by id, runs its preview (on a surface,
 * with or without frame callbacks), focus, zoom and capture, and reports each step to the
 * listening preview view (CameraListener). The camera ids come from CameraHolder.
 */
public class CameraManager2 implements Camera.ErrorCallback, Camera.PreviewCallback,
        Camera.AutoFocusCallback, Camera.ShutterCallback, Camera.PictureCallback {
    private static final CameraManager2 instance = new CameraManager2();

    private Camera camera;
    private int cameraId = -1;
    CameraListener listener;
    private boolean previewStarted;
    private boolean usingBuffers;
    private boolean capturing;
    private boolean focusEnabled = true;
    private int displayWidth;
    private int displayHeight;
    private Location pictureLocation;

    public static CameraManager2 getInstance() {
        return instance;
    }

    public static int getBackCameraId() {
        return CameraHolder.getInstance().getBackCameraId();
    }

    public static int getFrontCameraId() {
        return CameraHolder.getInstance().getFrontCameraId();
    }

    public static int getCameraCount() {
        return CameraHolder.getInstance().getNumberOfCameras();
    }

    public static int[] getCameraIds() {
        int[] ids = new int[getCameraCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public void removeListener(CameraListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Opens this camera (closing another one first) and tells the listener whether it could. */
    public void openCameraById(final int id) {
        if (camera != null && cameraId == id) {
            if (listener != null) {
                listener.onFocusResult(id, true);
            }
            return;
        }
        releaseCamera();
        try {
            camera = Camera.open(id);
            cameraId = id;
            camera.setErrorCallback(this);
            camera.setZoomChangeListener(new CameraZoomListener(this));
        } catch (RuntimeException e) {
            camera = null;
        }
        // As a device's camera opens, the result comes after the opening screen has been set up.
        final CameraListener opened = listener;
        final boolean ok = camera != null;
        if (opened != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    opened.onFocusResult(id, ok);
                }
            });
        }
    }

    public void openCamera(int id, boolean keepPreview) {
        openCameraById(id);
    }

    /** To the front camera, or back to the back camera. */
    public void switchCamera(boolean front) {
        openCameraById(front ? getFrontCameraId() : getBackCameraId());
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isFrontFacing() {
        return camera != null && cameraId == getFrontCameraId();
    }

    public Camera.Parameters getParameters() {
        return camera == null ? null : camera.getParameters();
    }

    public void applyParameters(Camera.Parameters params) {
        if (camera != null && params != null) {
            camera.setParameters(params);
        }
    }

    public void openInner(Camera.Parameters params) {
        applyParameters(params);
    }

    public void setFlashMode(String mode) {
        Camera.Parameters params = getParameters();
        if (params != null && params.getSupportedFlashModes() != null
                && params.getSupportedFlashModes().contains(mode)) {
            params.setFlashMode(mode);
            applyParameters(params);
        }
    }

    public void setDisplayOrientation(int degrees) {
        if (camera != null) {
            camera.setDisplayOrientation(degrees);
        }
    }

    /** The screen size the preview is laid out for. */
    public void setDisplaySize(int height, int width) {
        displayHeight = height;
        displayWidth = width;
    }

    /** 0: picture and preview sizes are chosen by PhotoSettings. */
    public int getPreviewType() {
        return 0;
    }

    public void setPreviewSurface(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            camera.setPreviewDisplay(holder);
        }
    }

    /**
     * Starts the preview. Without lens mode the listener gets every frame, through reused buffers
     * when useBuffer is set.
     */
    public void startPreview(boolean useBuffer, boolean lensMode) {
        if (camera == null) {
            return;
        }
        boolean started;
        try {
            if (!lensMode) {
                if (useBuffer) {
                    setupPreviewBuffers();
                } else {
                    usingBuffers = false;
                    camera.setPreviewCallback(this);
                }
            }
            camera.startPreview();
            started = true;
        } catch (RuntimeException e) {
            started = false;
        }
        previewStarted = started;
        if (listener != null) {
            listener.onFocusModeChanged(started);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewStarted = false;
    }

    public boolean isPreviewStarted() {
        return previewStarted;
    }

    /** Two frame buffers, each handed back after its frame. */
    public void setupPreviewBuffers() {
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int length = size.width * size.height * 3 / 2;
        camera.addCallbackBuffer(new byte[length]);
        camera.addCallbackBuffer(new byte[length]);
        usingBuffers = true;
        camera.setPreviewCallbackWithBuffer(this);
    }

    public void clearPreviewBuffers() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
        }
    }

    public void setFocusEnabled(boolean enabled) {
        focusEnabled = enabled;
    }

    /** Focuses once, telling the listener the state as it goes (1, then 3 or 4). */
    public void scheduleAutoFocus() {
        if (camera == null || !previewStarted || !focusEnabled || capturing) {
            return;
        }
        if (listener != null) {
            listener.onCameraStatus(1);
        }
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            onAutoFocus(false, camera);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera focused) {
        if (listener != null) {
            listener.onCameraStatus(success ? 3 : 4);
        }
    }

    public void cancelAutoFocus() {
        if (camera != null && previewStarted) {
            camera.cancelAutoFocus();
        }
    }

    public void setZoom(int value) {
        Camera.Parameters params = getParameters();
        if (params != null && params.isZoomSupported()) {
            params.setZoom(Math.max(0, Math.min(value, params.getMaxZoom())));
            applyParameters(params);
        }
    }

    public void startSmoothZoom(int value) {
        if (camera != null) {
            camera.startSmoothZoom(value);
        }
    }

    public void stopSmoothZoom() {
        if (camera != null) {
            camera.stopSmoothZoom();
        }
    }

    public boolean isCapturing() {
        return capturing;
    }

    /** Takes a picture; the listener gets the JPEG with its size and the location given here. */
    public void takePicture(boolean firstTime, int orientation, Location location) {
        if (camera == null || !previewStarted || capturing) {
            return;
        }
        capturing = true;
        pictureLocation = location;
        camera.takePicture(this, null, this);
    }

    @Override
    public void onShutter() {
        if (listener != null) {
            listener.onCameraReady();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera taken) {
        capturing = false;
        previewStarted = false;
        Camera.Size size = taken.getParameters().getPictureSize();
        if (listener != null) {
            listener.onPictureTaken(data, size.width, size.height, pictureLocation);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera source) {
        if (listener != null) {
            listener.onPreviewFrame(data);
        }
        if (previewStarted && usingBuffers && data != null) {
            source.addCallbackBuffer(data);
        }
    }

    @Override
    public void onError(int error, Camera failed) {
        if (listener != null) {
            listener.onZoomChanged(error);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            cameraId = -1;
        }
        capturing = false;
    }

    public void release() {
        releaseCamera();
        listener = null;
    }
}
