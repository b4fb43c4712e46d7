/*
 * Runs android.hardware.Camera calls on the thread of the Looper it is built with, one call per
 * message code, against the camera held in the shared CameraManager. CameraProxy sends the codes.
 * Most of its methods close openCondition, send, and block until the open() at the end of
 * handleMessage. Codes 5, 6, 21 and 23 return early without opening it, which matches the proxy
 * methods that send them without waiting. Results and errors go back through CameraManager fields:
 * openException for reconnect, parameters for the parameter fetch, and camera and cameraProxy,
 * which are cleared when the camera is released.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.AutoFocusMoveCallback;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.Camera.OnZoomChangeListener;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

class CameraMessageHandler3 extends Handler {
    /**
     * Shared with CameraProxy: camera, parameters and openException are written here and read
     * there, while callback is written there and read here.
     */
    final CameraManager controller;

    CameraMessageHandler3(CameraManager controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    /**
     * Dispatches on msg.what. msg.obj carries the callback, holder, buffer or Parameters, and
     * msg.arg1 carries the orientation degrees or the shutter-sound flag. Any RuntimeException,
     * including the one the default branch throws for an unknown code, releases the camera before
     * the condition is opened.
     */
    @Override
    public void handleMessage(Message msg) {
        // Only the preview start and preview display branches set these. A non-NONE errorCode is
        // what makes the catch below rethrow instead of swallowing.
        Exception exception = null;
        int errorCode = MyCamExceptipon.NONE;
        try {
            switch (msg.what) {
                case 1:
                    // Runs either at once from releaseCamera or after the delay queued by
                    // CameraProxy.release. Clearing both fields tells releaseCamera, which checks
                    // camera after its wait, that it has no release left to do on its own thread.
                    this.controller.camera.release();
                    this.controller.camera = null;
                    this.controller.cameraProxy = null;
                    if (PhoneProperty.instance().isReleaseCameraDelay()) {
                        CameraHolder.getInstance().forgetCamera();
                    }
                    break;
                case 2:
                    // Cleared first so CameraProxy.reconnect sees only this attempt's IOException,
                    // which it rethrows as CAMERADEVICE_CRASH.
                    this.controller.openException = null;
                    try {
                        this.controller.camera.reconnect();
                        break;
                    } catch (IOException e) {
                        this.controller.openException = e;
                        break;
                    }
                case 3:
                    // Codes 3, 4, 7, 8, 9 and 24 have no local try, so a camera failure in any of
                    // them releases the camera through the outer catch.
                    this.controller.camera.unlock();
                    break;
                case 4:
                    this.controller.camera.lock();
                    break;
                case 5:
                    setPreviewTexture(msg.obj);
                    return;
                case 6:
                    try {
                        // On devices that PhoneProperty flags, the preview is stopped before every
                        // start.
                        if (PhoneProperty.instance().isNeedStartPreviewAsyncStopPreview()) {
                            this.controller.camera.stopPreview();
                        }
                        this.controller.camera.startPreview();
                        PerfTracker.peekInstance().start(10005);
                        if (this.controller.callback != null) {
                            this.controller.callback.onPreviewStarted();
                        }
                        // Returns without opening openCondition because startPreviewAsync and
                        // setPreviewDisplay do not wait for this message.
                        return;
                    } catch (Exception e) {
                        exception = e;
                        // Setting errorCode before throwing makes the outer catch release the
                        // camera and then rethrow a MyCamExceptipon on the handler thread.
                        errorCode = MyCamExceptipon.CAMERA_PREVIEW_START_FAIL;
                        throw new MyCamExceptipon(MyCamExceptipon.CAMERA_PREVIEW_START_FAIL, new RuntimeException(exception));
                    }
                case 7:
                    this.controller.camera.stopPreview();
                    break;
                case 8:
                    this.controller.camera.setPreviewCallbackWithBuffer((PreviewCallback) msg.obj);
                    break;
                case 9:
                    this.controller.camera.addCallbackBuffer((byte[]) msg.obj);
                    break;
                case 10:
                    try {
                        this.controller.camera.autoFocus((AutoFocusCallback) msg.obj);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 11:
                    // On flagged devices the camera call is skipped, but the message still reaches
                    // open(), so the caller stops waiting.
                    if (!PhoneProperty.instance().isDisenableCancelAutoFocus()) {
                        try {
                            this.controller.camera.cancelAutoFocus();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                case 12:
                    try {
                        applyAutoFocusMoveCallback(this.controller.camera, msg.obj);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 13:
                    try {
                        this.controller.camera.setDisplayOrientation(msg.arg1);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 14:
                    try {
                        this.controller.camera.setZoomChangeListener((OnZoomChangeListener) msg.obj);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 15:
                    try {
                        setFaceDetectionListener((FaceDetectionListener) msg.obj);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 16:
                    try {
                        startFaceDetection();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 17:
                    try {
                        stopFaceDetection();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 18:
                    try {
                        this.controller.camera.setErrorCallback((ErrorCallback) msg.obj);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 19:
                    try {
                        this.controller.camera.setParameters((Parameters) msg.obj);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 20:
                    try {
                        // Left in controller.parameters for CameraProxy.getParameters to take and
                        // clear. A failure leaves the field null, which the proxy turns into
                        // CAMERADEVICE_CRASH.
                        this.controller.parameters = this.controller.camera.getParameters();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case 21:
                    try {
                        // Same call as code 19 but fire-and-forget. setParametersAsync removes any
                        // queued code 21 first, so only the latest Parameters reach this point,
                        // and nobody waits on openCondition.
                        this.controller.camera.setParameters((Parameters) msg.obj);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 22:
                    // No camera call. The message only reaches the final open().
                    break;
                case 23:
                    try {
                        // setPreviewDisplay queues this ahead of any deferred code 6, so the
                        // looper sets the display before the preview starts.
                        this.controller.camera.setPreviewDisplay((SurfaceHolder) msg.obj);
                        return;
                    } catch (Exception e) {
                        exception = e;
                        errorCode = MyCamExceptipon.CAMERA_PREVIEW_DISPLAY_FAIL;
                        throw new MyCamExceptipon(MyCamExceptipon.CAMERA_PREVIEW_DISPLAY_FAIL, new RuntimeException(exception));
                    }
                case 24:
                    this.controller.camera.setPreviewCallback((PreviewCallback) msg.obj);
                    break;
                case 25:
                    try {
                        setShutterSoundEnabled(msg.arg1 == 1);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                default:
                    throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
            }
        } catch (RuntimeException ex) {
            // After any failure the camera is released, unless this message was the release itself
            // or the camera is already gone. Errors from that release are ignored so that the
            // original exception is still logged.
            if (!(msg.what == 1 || this.controller.camera == null)) {
                try {
                    this.controller.camera.release();
                } catch (Exception e) {
                }
                this.controller.camera = null;
                this.controller.cameraProxy = null;
            }
            ex.printStackTrace();
            // Only failures that set errorCode are rethrown, and those skip the open() below;
            // their senders do not wait. Others, such as the CAMERADEVICE_CRASH from
            // setPreviewTexture, are logged and then fall through to open().
            if ((ex instanceof MyCamExceptipon) && errorCode != MyCamExceptipon.NONE) {
                throw new MyCamExceptipon(errorCode, ex);
            }
        }
        // Only messages that break out of the switch (or fail without a rethrow) release the waiting caller.
        this.controller.openCondition.open();
    }

    /**
     * Casts msg.obj to AutoFocusMoveCallback. A wrong type throws ClassCastException, which the
     * try in handleMessage logs.
     */
    @TargetApi(16)
    private void applyAutoFocusMoveCallback(Camera camera, Object callback) {
        camera.setAutoFocusMoveCallback((AutoFocusMoveCallback) callback);
    }

    /**
     * Wraps any failure as CAMERADEVICE_CRASH. Because errorCode stays NONE for code 5, the outer
     * catch releases the camera, logs the error and opens openCondition instead of rethrowing.
     */
    @TargetApi(11)
    private void setPreviewTexture(Object surfaceTexture) {
        try {
            this.controller.camera.setPreviewTexture((SurfaceTexture) surfaceTexture);
        } catch (Exception e) {
            throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_CRASH, new RuntimeException(e));
        }
    }

    /**
     * Face detection calls go straight to the camera. Their callers in handleMessage log and
     * ignore any exception.
     */
    @TargetApi(14)
    private void setFaceDetectionListener(FaceDetectionListener listener) {
        this.controller.camera.setFaceDetectionListener(listener);
    }

    @TargetApi(14)
    private void startFaceDetection() {
        this.controller.camera.startFaceDetection();
    }

    @TargetApi(14)
    private void stopFaceDetection() {
        this.controller.camera.stopFaceDetection();
    }

    @TargetApi(17)
    private void setShutterSoundEnabled(boolean enable) {
    }
}
