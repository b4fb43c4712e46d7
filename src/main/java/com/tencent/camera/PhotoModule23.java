/*
 * Photo module whose preview is drawn either directly on a SurfaceView or through a GL filter view
 * fed by buffered preview callbacks. controller.isFlashAllowed acts as the filter-mode switch.
 * When it is true, frames flow through a PreviewBufferPool and PreviewFrameCallback into
 * previewView2, and previewView enters filter mode. When it is false, the GL view is hidden and
 * the pool is dropped. The open/close hooks, the surface callbacks and onPreviewReady connect the
 * device to the current surface and callback, while compute and setPreviewSize fit the bars and
 * the preview offsets to the screen.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.valtetor.filter.FilterManager;
import com.valtetor.filter.LensFilter;
import com.valtetor.filter.QImage;
import com.tencent.camera.tool.util.AppUtils;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.camera.ui.PreviewSurfaceView;
import com.tencent.common.DeviceInfo;
import com.tencent.qqcamera.R;

public class PhotoModule23 extends CameraModule2 implements SurfaceHolder.Callback {
    protected static String TAG = PhotoModule23.class.getSimpleName();
    Camera.Size previewSize;
    PreviewBufferPool previewBuffer;
    protected CameraPreview_23 previewView2;
    String focusParamKey;
    QImage imageBuffer;
    /**
     * Filter-mode value captured in onCameraOpening, before that method may switch filter mode
     * off.
     */
    boolean savedFilterFlag;
    /**
     * Chooses the focus value format in applyFocusAreas: a full rectangle when true, a centre
     * point when false.
     */
    boolean focusParamUsesArea = false;
    boolean touchAec = true;
    /**
     * Both device flags are read once, when the module is constructed.
     */
    boolean useCpuDecodeYuv = PhoneProperty.instance().isUseCPUDecodeYUV();
    boolean restrictPreviewData = PhoneProperty.instance().isRestrictPreviewData();
    FaceHolder stateHolder = new FaceHolder();
    /**
     * Last size passed to compute(), recorded even when compute returns early.
     */
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * One callback instance, installed again on every onPreviewReady.
     */
    Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);

    public PhotoModule23(CameraModule3 config, CameraActivity activity, Handler handler) {
        super(config, activity, handler);
    }

    @Override
    public void reopenCamera() {
        // The GL view is resumed before the superclass reopens the camera.
        if (this.previewView2 != null) {
            this.previewView2.resume();
        }
        super.reopenCamera();
    }

    @Override
    public void closeCamera() {
        // The decode image is freed after the camera closes; ensureImageBuffer creates a new one
        // at the next onPreviewReady.
        super.closeCamera();
        if (this.imageBuffer != null) {
            this.imageBuffer.Dispose();
            this.imageBuffer = null;
        }
    }

    @Override
    public void init(boolean restoreState) {
        super.init(restoreState);
        // Filter mode is on when restoring state, unless the front filter is closed. Otherwise it
        // is on only if the front filter is open and either the device does not use the original
        // camera or the current filter is not a LensFilter. It is off when cameraUi is null on an
        // original-camera device.
        if (restoreState && !PhoneProperty.instance().isCloseFrontFilter()) {
            this.controller.isFlashAllowed = true;
        } else if (!PhoneProperty.instance().isCloseFrontFilter() && (!PhoneProperty.instance().isUseOriginalCamera() || this.controller.cameraUi != null && !(this.controller.cameraUi.getCurrentFilter() instanceof LensFilter))) {
            this.controller.isFlashAllowed = true;
        } else {
            this.controller.isFlashAllowed = false;
        }
        this.previewView2 = (CameraPreview_23) this.controller.getRootView().findViewById(R.id.preview_glsurface_view);
        this.previewView = (PreviewSurfaceView) this.controller.getRootView().findViewById(R.id.preview_surface_view);
        this.previewView.setVisibility(View.VISIBLE);
        // Surface changes and destruction from now on drive surfaceChanged and surfaceDestroyed
        // below.
        this.previewView.getHolder().addCallback(this);
        // The GL view also serves as the face listener and receives picture events from this
        // module.
        this.faceListener = this.previewView2;
        this.faceListener.setPictureListener(this);
        this.previewView2.setZoom(this.zoomRatio);
        // The two views are toggled in opposite ways: filter mode shows the GL view and puts the
        // surface view into filter mode.
        if (this.controller.isFlashAllowed) {
            this.previewView2.setVisibility(View.VISIBLE);
            this.faceListener.applyFilter(this.controller.cameraUi.getCurrentFilter());
            this.previewView.enterFilterMode();
        } else {
            this.previewView.exitFilterMode();
            this.previewView2.setVisibility(View.GONE);
        }
        if (((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey)).booleanValue()) {
            setDrawAssistLine(true);
        }
    }

    void ensureImageBuffer() {
        // The image is recreated only when the pixel count changes. For example, going from
        // 1280x720 to 720x1280 keeps the same buffer, because both sizes give 921600 pixels.
        // Nothing is allocated unless CPU decoding is on.
        if (this.useCpuDecodeYuv && (this.imageBuffer == null || this.imageBuffer.getWidth() * this.imageBuffer.getHeight() != this.previewSize.width * this.previewSize.height)) {
            if (this.imageBuffer != null) {
                this.imageBuffer.Dispose();
            }
            this.imageBuffer = new QImage();
            this.imageBuffer.CreateImage(this.previewSize.width, this.previewSize.height, 4);
        }
    }

    @Override
    void onCameraOpening() {
        // Saved before setOriginalPreview below can change it, so that onCameraClosing can pass it
        // back.
        this.savedFilterFlag = this.controller.isFlashAllowed;
        // With no filter or the lens filter on an original-camera device, filter mode is switched
        // off while the camera opens.
        if ((this.controller.cameraUi.getCurrentFilter() == null || this.controller.cameraUi.getCurrentFilter().equals(FilterManager.lensFilter)) && PhoneProperty.instance().isUseOriginalCamera()) {
            setOriginalPreview(true);
        }
        super.onCameraOpening();
    }

    @Override
    void onCameraClosing() {
        // Same condition as in onCameraOpening; it hands the flag saved there to
        // setOriginalPreview.
        if ((this.controller.cameraUi.getCurrentFilter() == null || this.controller.cameraUi.getCurrentFilter().equals(FilterManager.lensFilter)) && PhoneProperty.instance().isUseOriginalCamera()) {
            setOriginalPreview(this.savedFilterFlag);
        }
        super.onCameraClosing();
    }

    @Override
    void onPreviewReady() {
        if (this.cameraDevice != null) {
            // The size read from the applied parameters drives the pool, the decode image and the
            // per-frame decoding.
            this.previewSize = this.parameters.getPreviewSize();
            if (this.controller.isFlashAllowed) {
                // The pool is created lazily and resized to the current preview size. One buffer
                // is queued to start delivery, and PreviewFrameCallback queues another for each
                // frame.
                if (this.previewBuffer == null) {
                    this.previewBuffer = new PreviewBufferPool();
                }
                this.previewBuffer.configure(this.previewSize.width, this.previewSize.height);
                this.cameraDevice.addCallbackBuffer(this.previewBuffer.nextBuffer());
            }
            // Installed in both modes. With filter mode off no buffer is queued, and the callback
            // also returns at once while previewBuffer is null.
            this.cameraDevice.setPreviewCallbackWithBuffer(this.previewCallback);
            if (this.previewView2 != null) {
                // The front camera gets per-device filter parameters from the PhoneProperty flags;
                // the back camera always gets the same set.
                if (CameraHolder.isFrontCamera(this.cameraId)) {
                    if (PhoneProperty.instance().isFrontCameraAdjust_me860_22()) {
                        this.previewView2.setFilterParams(90, 0, 1);
                    } else if (PhoneProperty.instance().isFrontCameraPreviewRotate90()) {
                        this.previewView2.setFilterParams(0, 1, 1);
                    } else {
                        this.previewView2.setFilterParams(90, 1, 1);
                    }
                } else {
                    this.previewView2.setFilterParams(90, 0, 1);
                }
            }
            ensureImageBuffer();
            this.cameraDevice.setDisplayOrientation(this.displayOrientation);
            // With the lens filter the compat display call is used; otherwise the display is set
            // again unless the device is flagged as unable to repeat that call.
            if (isLensFilterActive()) {
                this.cameraDevice.setPreviewDisplayCompat(this.surfaceHolder);
            } else if (!PhoneProperty.instance().isCannotRepeatSetPreviewDisplay()) {
                this.cameraDevice.setPreviewDisplay(this.surfaceHolder);
            }
        }
    }

    @Override
    void onCameraRelease() {
        if (this.previewView2 != null) {
            this.previewView2.release();
        }
    }

    @Override
    void setDrawAssistLine(boolean show) {
        this.controller.previewFrame.setGridVisible(show);
    }

    @Override
    int getLayoutType() {
        return R.layout.photo_module_2_3;
    }

    @Override
    @TargetApi(10)
    void applyFocusAreas() {
        Rect area = this.controller.focusManager.getFocusRect();
        if (area != null) {
            if (this.focusParamUsesArea) {
                // Rectangle form is "1,left,top,width,height": a rect from (100,200) to (300,400)
                // gives "1,100,200,200,200". The centre form for the same rect gives "200,300".
                this.parameters.set(this.focusParamKey, "1," + area.left + "," + area.top + "," + area.width() + "," + area.height());
            } else {
                this.parameters.set(this.focusParamKey, area.centerX() + "," + area.centerY());
            }
        }
        // The touch-aec value is written on every call, even when there is no focus rect.
        this.parameters.set("touch-aec", this.touchAec ? "on" : "off");
    }

    // Picks the vendor-specific parameter key used for touch focus.
    @Override
    public void onFocusChanged() {
        // The checks are ordered and the first match wins. A device exposing both touch-focus and
        // nv-areas-to-focus gets touch-focus.
        if (this.parameters.get("taking-picture-zoom") != null || this.parameters.get("touch-focus") != null) {
            this.focusParamKey = "touch-focus";
            this.focusParamUsesArea = false;
        } else if (this.parameters.get("nv-areas-to-focus") != null) {
            this.focusParamKey = "nv-areas-to-focus";
            this.focusParamUsesArea = true;
        } else if (this.parameters.get("mot-areas-to-focus") != null || this.parameters.get("mot-max-burst-size") != null) {
            this.focusParamKey = "mot-areas-to-focus";
            this.focusParamUsesArea = true;
        } else if (this.parameters.get("camera-name") == null || this.parameters.get("s3d-supported") == null) {
            this.focusParamKey = "touch";
        } else {
            this.focusParamKey = "touch-position";
            this.focusParamUsesArea = false;
        }
    }

    @Override
    public boolean setOriginalPreview(boolean suppress) {
        boolean changed = true;
        // Reduces to: act only when suppress equals the current mode, meaning the mode would flip,
        // and the GL view and preview size exist. With filter mode on, suppress true switches it
        // off and returns true, while suppress false changes nothing and returns false.
        if ((!this.controller.isFlashAllowed || suppress) && ((this.controller.isFlashAllowed || !suppress) && this.previewView2 != null && this.previewSize != null)) {
            this.controller.isFlashAllowed = !suppress;
            if (this.controller.isFlashAllowed) {
                this.previewView2.setVisibility(View.VISIBLE);
                this.faceListener.applyFilter(this.controller.cameraUi.getCurrentFilter());
                // Turning filter mode on repeats the buffer setup from onPreviewReady, queuing the
                // first buffer only if a device is open.
                if (this.previewBuffer == null) {
                    this.previewBuffer = new PreviewBufferPool();
                }
                this.previewBuffer.configure(this.previewSize.width, this.previewSize.height);
                if (this.cameraDevice != null) {
                    this.cameraDevice.addCallbackBuffer(this.previewBuffer.nextBuffer());
                }
                this.previewView.enterFilterMode();
            } else {
                this.previewView.exitFilterMode();
                this.previewView2.setVisibility(View.GONE);
                // Dropping the pool makes PreviewFrameCallback return early for any frame still
                // delivered.
                if (this.previewBuffer != null) {
                    this.previewBuffer.clearBuffers();
                    this.previewBuffer = null;
                }
            }
            return changed;
        }
        changed = false;
        return changed;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;
        // With filter mode off, PreviewFrameCallback returns before its own pendingRestart check,
        // so a pending restart is handled here instead.
        if (!this.controller.isFlashAllowed && this.controller.pendingRestart) {
            this.controller.enterPreview();
        }
        // When there is no device, or a preview thread exists, the display is attached only on
        // devices flagged to need it before the preview starts. The camera is not resumed in that
        // path.
        if (this.cameraDevice == null || this.previewThread != null) {
            if (!PhoneProperty.instance().isDisPlayBeforeStartPreview() || this.cameraDevice == null) {
                return;
            }
            if (PhoneProperty.instance().isSupport9100g()) {
                this.cameraDevice.setPreviewDisplayCompat(holder);
                return;
            } else {
                this.cameraDevice.setPreviewDisplay(holder);
                return;
            }
        }
        if (PhoneProperty.instance().isSupport9100g()) {
            this.cameraDevice.setPreviewDisplayCompat(holder);
        } else {
            this.cameraDevice.setPreviewDisplay(holder);
        }
        // Resumes when previewState is 0, and always on isSupport9100g devices.
        if (this.previewState == 0 || PhoneProperty.instance().isSupport9100g()) {
            resumeCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared; the preview keeps running on isSupport9100g devices.
        this.surfaceHolder = null;
        if (!PhoneProperty.instance().isSupport9100g()) {
            stopPreview();
        }
    }

    @Override
    public void setPreviewSize(Camera.Size size) {
        // Uses the preview aspect as height/width, or width/height on rotated devices. Example: a
        // screen of 1080x1920 and a 1280x960 preview give a ratio of 0.75. Since 1080 / 0.75 =
        // 1440 ≤ 1920, the offsets become 1080x1440. With a screen height of 1400 instead, the
        // height is fitted: 1400 * 0.75 = 1050, giving offsets of 1050x1400.
        this.zoomRatio = 0.0d;
        if (PhoneProperty.instance().isFrontCameraPreviewRotate90()) {
            this.zoomRatio = (double) size.width / size.height;
        } else {
            this.zoomRatio = (double) size.height / size.width;
        }
        if ((float) this.mScreenWidth / this.zoomRatio <= this.mScreenHeight) {
            this.controller.previewFrame.setTopMargin(0);
            this.previewOffsetX = mScreenWidth;
            this.previewOffsetY = (int) (this.mScreenWidth / this.zoomRatio);
            // zoomRatio ends at 0 in both branches, so setZoom below receives 0.
            this.zoomRatio = 0.0d;
        } else {
            this.controller.previewFrame.setTopMargin(0);
            this.previewOffsetX = (int) (this.mScreenHeight * this.zoomRatio);
            this.previewOffsetY = this.mScreenHeight;
            this.zoomRatio = 0.0d;
        }
        // Both preview offsets are passed to DeviceInfo in turn.
        DeviceInfo.getInstance().setFaceMode(this.previewOffsetX);
        DeviceInfo.getInstance().setFaceMode(this.previewOffsetY);
        this.controller.updatePreviewSize();
        if (this.faceListener != null) {
            this.previewView2.setZoom(this.zoomRatio);
        }
    }

    @Override
    public int compute(int w, int h) {
        // Returns the vertical offset given to the preview and sets the controller's preview shift
        // to match. It also sizes the top and bottom bars and picks the shutter style.
        int offset = 0;
        this.viewWidth = w;
        this.viewHeight = h;
        // Returns 0 without touching the layout while the control bar, top bar or bottom bar is
        // missing.
        if (this.controller.cameraUi == null || this.controller.cameraUi.getControlBar() == null) {
            return 0;
        }
        int bottomFullHeight = AppUtils.getScreenHeight(this.activity);
        int bottomFullWidth = AppUtils.getScreenWidth(this.activity);
        int bottomMinHeight = (int) this.activity.getResources().getDimension(R.dimen.cmaera_bar_min_full_height);
        int bottomMaxHeight = (int) this.activity.getResources().getDimension(R.dimen.cmaera_bar_max_full_height);
        if (this.activity.getTopBar() == null || this.activity.getBottomBarRoot() == null) {
            return 0;
        }
        // A view narrower than the screen pads both bars by half the gap: with a screen width of
        // 1080 and a view width of 810, each side gets 135 and previewWidth becomes -135.
        if (bottomFullWidth > w) {
            this.activity.getTopBar().setPadding((bottomFullWidth - w) / 2, 0, (bottomFullWidth - w) / 2, 0);
            this.controller.cameraUi.getControlBar().setPadding((bottomFullWidth - w) / 2, 0, (bottomFullWidth - w) / 2, 0);
            this.activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
            this.pendingBarBackground = 0;
            // The special shutter background is used when less than 180dp remains between the
            // shutter's right edge and the view width.
            if (this.controller.shutterButton != null && w - this.controller.shutterButton.getRight() < ConcreteTimedCache.dipToPx(180)) {
                this.controller.shutterButton.setBackgroundResource(R.drawable.btn_shutter_special);
            } else {
                setShutterStyle(true);
            }
            setBarHeights(bottomMaxHeight, bottomMaxHeight);
            this.controller.previewWidth = -((bottomFullWidth - w) / 2);
            this.controller.previewHeight = 0;
        } else {
            this.activity.getTopBar().setPadding(0, 0, 0, 0);
            this.controller.cameraUi.getControlBar().setPadding(0, 0, 0, 0);
            // Bars are picked by dh, the unused screen height. Take min 100 and max 200: with a
            // screen height of 1920 and h 1440, dh is 480, which is at least 400, so both bars are
            // solid at 200 and the offset is 240. A dh of 300 splits evenly into bars of 150. A dh
            // of 140 gives min-height bars.
            int dh = bottomFullHeight - h;
            int halfDiff = (bottomFullHeight - h) / 2;
            // An aspect within 0.05 of the screen's, for example 0.5625 against 0.5625, keeps
            // transparent max-height bars whatever dh is.
            if (Math.abs((float) this.mScreenWidth / this.mScreenHeight - (float) w / h) < 0.05d) {
                this.activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
                this.pendingBarBackground = 0;
                setShutterStyle(true);
                setBarHeights(bottomMaxHeight, bottomMaxHeight);
                offset = halfDiff;
            } else if (dh >= bottomMaxHeight * 2) {
                this.activity.getTopBar().setBackgroundResource(R.color.camera_bottom_bar);
                this.pendingBarBackground = R.color.camera_bottom_bar;
                setShutterStyle(false);
                setBarHeights(bottomMaxHeight, bottomMaxHeight);
                offset = halfDiff;
            } else if (dh >= bottomMinHeight * 2) {
                this.activity.getTopBar().setBackgroundResource(R.color.camera_bottom_bar);
                this.pendingBarBackground = R.color.camera_bottom_bar;
                setShutterStyle(false);
                setBarHeights(dh / 2, dh / 2);
                offset = dh / 2;
            } else if (dh >= (bottomMinHeight * 4) / 3) {
                this.activity.getTopBar().setBackgroundResource(R.color.camera_bottom_bar);
                this.pendingBarBackground = R.color.camera_bottom_bar;
                setShutterStyle(false);
                setBarHeights(bottomMinHeight, bottomMinHeight);
                offset = halfDiff;
            } else if (dh > 0) {
                this.activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
                this.pendingBarBackground = 0;
                setShutterStyle(true);
                setBarHeights(bottomMinHeight, bottomMinHeight);
                offset = 0;
            } else {
                this.activity.getTopBar().setBackgroundColor(Color.TRANSPARENT);
                this.pendingBarBackground = 0;
                setShutterStyle(true);
                setBarHeights(bottomMaxHeight, bottomMaxHeight);
                offset = halfDiff;
            }
            // The preview shift is stored as the negated offset.
            this.controller.previewWidth = 0;
            this.controller.previewHeight = -offset;
        }
        // After any completed layout pass, the activity goes full screen and the controller is
        // flagged for a first preview pass.
        this.activity.setFullScreen(true);
        this.controller.isFirstPreviewPass = true;
        return offset;
    }

    /**
     * The bottom bar always gets the solid background; istransplant picks only the shutter
     * drawable.
     */
    private void setShutterStyle(boolean istransplant) {
        if (this.activity.getBottomBarRoot() != null) {
            this.activity.getBottomBarRoot().setBackgroundResource(R.color.camera_bottom_bar);
        }
        if (this.controller.shutterButton != null) {
            this.controller.shutterButton.setBackgroundResource(istransplant ? R.drawable.btn_shutter_transplant : R.drawable.btn_shutter);
        }
    }

    private void setBarHeights(int top, int bottom) {
        ViewGroup.LayoutParams params = this.activity.getTopBar().getLayoutParams();
        params.height = top;
        this.activity.getTopBar().setLayoutParams(params);
        // The face overlay is shifted by the top bar height so that it lines up with the preview.
        if (this.controller.faceDetectorView != null) {
            this.controller.faceDetectorView.setOffsetY(top);
        }
        ViewGroup.LayoutParams bottomParams = this.activity.getBottomBarRoot().getLayoutParams();
        bottomParams.height = bottom;
        this.activity.getBottomBarRoot().setLayoutParams(bottomParams);
    }

    @Override
    public void onFocusStart() {
        this.faceListener.onStartPreview();
    }

    @Override
    public void onFocusEnd() {
        this.faceListener.onStopPreview();
        // In filter mode, one more pool buffer is queued after focus, so the buffered callback has
        // somewhere to deliver the next frame.
        if (this.controller.isFlashAllowed && this.cameraDevice != null && this.previewBuffer != null) {
            this.cameraDevice.addCallbackBuffer(this.previewBuffer.nextBuffer());
        }
    }
}
