/*
 * Wraps an open android.hardware.Camera and forwards each operation to the CameraManager's handler
 * as a numbered message, so the camera is driven from that handler's thread. Synchronous calls
 * close openCondition, send the message, then block for up to 4500 until the handler opens it
 * again. The asynchronous ones (preview texture, preview display, async start and async
 * parameters) only send. A preview start can be deferred until a display is set, tracked by
 * displayPending and previewStartState under this object's lock. A few calls, such as
 * startPreviewSync and setPreviewDisplayCompat, reach the camera directly on the caller's thread.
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
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.view.SurfaceHolder;

import com.tencent.camera.tool.Assertions;

public class CameraProxy {
    /**
     * Shared with CameraMessageHandler3: camera, parameters, openException, callback,
     * openCondition and handler all live on it.
     */
    final CameraManager controller;
    /**
     * displayPending stays true until the first non-null display is set on devices that need a
     * display before preview. previewStartState says what waits for that display: 0 nothing, 1 a
     * deferred start, 2 a thread blocked in startPreviewSync.
     */
    public volatile boolean displayPending = true;
    public volatile byte previewStartState = (byte) 0;

    /**
     * The assertion rejects a manager whose camera is null.
     */
    CameraProxy(CameraManager context) {
        this.controller = context;
        Assertions.assertTrue(context.camera != null);
    }

    /**
     * Returns the manager's current camera, which becomes null once a release has run.
     */
    public Camera getCamera() {
        return this.controller.camera;
    }

    /**
     * On devices flagged for delayed release, any queued release is replaced by one that runs 1000
     * ms later, and the caller returns at once. Otherwise the release is synchronous.
     */
    public void release() {
        cancelAutoFocusIfNeeded();
        if (PhoneProperty.instance().isReleaseCameraDelay()) {
            this.controller.handler.removeMessages(1);
            this.controller.handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        releaseCamera(false);
    }

    /**
     * Runs on the caller's thread, not the handler's, and only on flagged devices. Errors are
     * logged and ignored so the release still goes ahead.
     */
    private void cancelAutoFocusIfNeeded() {
        if (PhoneProperty.instance().isCloseAutoFocusBeforeRelease()) {
            try {
                if (this.controller.camera != null) {
                    this.controller.camera.cancelAutoFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops a pending delayed release, queues an immediate one and waits for it. If the wait ends
     * with the camera still set, the camera is released here on the caller's thread, with the same
     * field clearing and CameraHolder step the handler uses.
     */
    public void releaseCamera(boolean cancelAutoFocus) {
        if (cancelAutoFocus) {
            cancelAutoFocusIfNeeded();
        }
        // The condition is closed before sending, not after. If the handler ran first, a later
        // close would undo its open() and the block would sit out the full timeout; every
        // synchronous method below keeps this order.
        this.controller.openCondition.close();
        this.controller.handler.removeMessages(1);
        this.controller.handler.sendEmptyMessage(1);
        this.controller.openCondition.block(4500);
        if (this.controller.camera != null) {
            this.controller.camera.release();
            this.controller.camera = null;
            this.controller.cameraProxy = null;
            if (PhoneProperty.instance().isReleaseCameraDelay()) {
                CameraHolder.getInstance().forgetCamera();
            }
        }
    }

    /**
     * The handler clears openException, then stores any IOException thrown by Camera.reconnect. A
     * non-null value is rethrown here as CAMERADEVICE_CRASH with that IOException as the cause.
     */
    public void reconnect() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(2);
        this.controller.openCondition.block(4500);
        if (this.controller.openException != null) {
            throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_CRASH, this.controller.openException);
        }
    }

    public void unlock() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(3);
        this.controller.openCondition.block(4500);
    }

    public void lock() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(4);
        this.controller.openCondition.block(4500);
    }

    /**
     * Fire-and-forget, because the handler returns from code 5 without opening openCondition, so a
     * wait here would always hit the timeout.
     */
    @TargetApi(11)
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        this.controller.handler.obtainMessage(5, surfaceTexture).sendToTarget();
    }

    /**
     * Queues the display first. Then, for the first non-null holder on a device that needs a
     * display before preview, it releases whatever start was waiting: state 1 queues code 6 behind
     * the display message, and state 2 wakes the thread blocked in startPreviewSync. A null holder
     * or any later holder changes no state.
     */
    public void setPreviewDisplay(SurfaceHolder holder) {
        this.controller.handler.obtainMessage(23, holder).sendToTarget();
        synchronized (this) {
            if (PhoneProperty.instance().isDisPlayBeforeStartPreview() && holder != null && this.displayPending) {
                this.displayPending = false;
                if (this.previewStartState == (byte) 1) {
                    this.controller.handler.sendEmptyMessage(6);
                } else if (this.previewStartState == (byte) 2) {
                    try {
                        notifyAll();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Example: on a flagged device with no display yet, this only sets previewStartState to 1 and
     * returns, and a later setPreviewDisplay(holder) queues code 6. The listener goes into
     * controller.callback for the handler to call after the start.
     */
    public void startPreviewAsync(BackPressListener listener) {
        // Starts at once unless the device needs a display first and none is set yet. In that case
        // setPreviewDisplay sends the start later.
        synchronized (this) {
            if (!PhoneProperty.instance().isDisPlayBeforeStartPreview() || !this.displayPending) {
                this.controller.handler.sendEmptyMessage(6);
            } else {
                this.previewStartState = (byte) 1;
            }
        }
        this.controller.callback = listener;
    }

    /**
     * Unlike the async form, startPreview runs on the calling thread, not the handler's, and
     * openCondition is not used. Any failure is logged and rethrown as CAMERADEVICE_CRASH.
     */
    public void startPreviewSync(BackPressListener listener) {
        // Blocks the calling thread until setPreviewDisplay notifies. An interrupt is logged
        // and the preview is started anyway.
        synchronized (this) {
            if (PhoneProperty.instance().isDisPlayBeforeStartPreview() && this.displayPending) {
                this.previewStartState = (byte) 2;
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        this.controller.callback = listener;
        try {
            this.controller.camera.startPreview();
            PerfTracker.peekInstance().start(10005);
            if (this.controller.callback != null) {
                this.controller.callback.onPreviewStarted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_CRASH, new RuntimeException(e));
        }
    }

    /**
     * This and the setters below use the same close, send, block pattern. After a timeout they
     * return with no sign that the call has not run yet.
     */
    public void stopPreview() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(7);
        this.controller.openCondition.block(4500);
    }

    public void setPreviewCallback(PreviewCallback cb) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(24, cb).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    public void setPreviewCallbackWithBuffer(PreviewCallback cb) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(8, cb).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    public void addCallbackBuffer(byte[] callbackBuffer) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(9, callbackBuffer).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    public void autoFocus(AutoFocusCallback cb) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(10, cb).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    /**
     * On devices that disable cancelAutoFocus, the handler skips the camera call but still opens
     * the condition, so this returns without waiting out the timeout.
     */
    public void cancelAutoFocus() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(11);
        this.controller.openCondition.block(4500);
    }

    @TargetApi(16)
    public void setAutoFocusMoveCallback(AutoFocusMoveCallback cb) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(12, cb).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    /**
     * TakePictureTask opens openCondition itself once Camera.takePicture returns. This call
     * therefore waits only until the capture is requested, not until the picture callbacks fire.
     */
    public void takePicture(ShutterCallback shutter, PictureCallback raw, PictureCallback postview, PictureCallback jpeg) {
        this.controller.openCondition.close();
        this.controller.handler.post(new TakePictureTask(this, shutter, raw, postview, jpeg));
        this.controller.openCondition.block(4500);
    }

    /**
     * Same as the four-argument form, but runs SafeTakePictureTask, which skips a null camera and
     * opens the condition even when the capture throws.
     */
    public void takePicture(ShutterCallback shutter, PictureCallback raw, PictureCallback postview, PictureCallback jpeg, int width, int height) {
        this.controller.openCondition.close();
        this.controller.handler.post(new SafeTakePictureTask(this, shutter, raw, postview, jpeg));
        this.controller.openCondition.block(4500);
    }

    /**
     * Sets the display directly on the caller's thread, without the deferred-start bookkeeping of
     * setPreviewDisplay. Failures are only logged.
     */
    public void setPreviewDisplayCompat(SurfaceHolder holder) {
        try {
            this.controller.camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The degrees travel to the handler in msg.arg1.
     */
    public void setDisplayOrientation(int degrees) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(13, degrees, 0).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    public void setZoomChangeListener(OnZoomChangeListener listener) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(14, listener).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    @TargetApi(14)
    public void setFaceDetectionListener(FaceDetectionListener listener) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(15, listener).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    public void startFaceDetection() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(16);
        this.controller.openCondition.block(4500);
    }

    public void stopFaceDetection() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(17);
        this.controller.openCondition.block(4500);
    }

    public void setErrorCallback(ErrorCallback cb) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(18, cb).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    public void setParameters(Parameters params) {
        this.controller.openCondition.close();
        this.controller.handler.obtainMessage(19, params).sendToTarget();
        this.controller.openCondition.block(4500);
    }

    /**
     * Replaces any queued code 21 that has not run yet, so a burst of calls applies only the last
     * Parameters. Nothing waits, and failures are only logged on the handler thread.
     */
    public void setParametersAsync(Parameters params) {
        this.controller.handler.removeMessages(21);
        this.controller.handler.obtainMessage(21, params).sendToTarget();
    }

    /**
     * The handler leaves the fetched object in controller.parameters. A null value after the wait,
     * from a failed fetch or a timeout, becomes CAMERADEVICE_CRASH with no cause. Otherwise the
     * field is cleared so that the next call cannot return this stale object.
     */
    public Parameters getParameters() {
        this.controller.openCondition.close();
        this.controller.handler.sendEmptyMessage(20);
        this.controller.openCondition.block(4500);
        if (this.controller.parameters == null) {
            throw new MyCamExceptipon(MyCamExceptipon.CAMERADEVICE_CRASH, null);
        }
        Parameters result = this.controller.parameters;
        this.controller.parameters = null;
        return result;
    }
}
