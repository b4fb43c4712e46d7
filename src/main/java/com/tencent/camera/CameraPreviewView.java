/*
 * Hosts the camera preview in a layout and turns camera callbacks into display updates and
 * finished photos for a PreviewCallback. startPreview does one-time setup of orientation, location
 * and storage tracking, resumePreview turns these on again, and resetCamera stops the preview, the
 * sensor and the rendering. takePicture records the pending orientation and marks a capture as
 * running. onPictureTaken then uses that orientation, device-specific CameraConfig flags and
 * PhotoSettings values to fix the JPEG's EXIF orientation, mirror or rotate front-camera shots,
 * decode a preview-sized bitmap, optionally run it through the filter renderer and show it in
 * pictureView. An accelerometer listener watches for the device settling and schedules autofocus
 * when it does.
 */
package com.tencent.camera;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.GLSLRender;
import com.valtetor.filter.LensFilter;
import com.garbelix.preview.CameraControl;
import com.garbelix.preview.PreviewRenderView;
import com.tencent.device.BitmapUtil;
import com.tencent.camera.tool.util.ExifOrientation;
import com.tencent.device.Logger;
import com.tencent.storage.StorageInfo;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;
import com.tencent.report.UpdateService;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffField;
import org.apache.commons.imaging.formats.tiff.constants.TiffDirectoryConstants;
import org.apache.commons.imaging.formats.tiff.constants.TiffTagConstants;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Gets accelerometer events directly and camera events from CameraManager2 as its listener.
 * releaseResources removes it from the manager again. Many methods cast the context to Activity,
 * so the view must be hosted in one.
 */
public class CameraPreviewView extends RelativeLayout implements
        SensorEventListener, CameraListener {

    static boolean sEnabled = true;
    private static boolean sMirrored;

    /**
     * The bitmap currently shown in pictureView after a capture. hidePicture recycles it, so
     * nothing else should keep drawing it.
     */
    Bitmap lastBitmap;

    CameraControl filterHost;
    BaseFilterTool filterTool;
    CameraManager2 cameraManager;
    PreviewFrameLayout previewLayout;
    ImageView pictureView;
    /**
     * Receives every result. Several paths in onPictureTaken and hidePicture call it without a
     * null check, so it must be set before a capture.
     */
    PreviewCallback callback;
    /**
     * Filled by configurePreviewSize from the size the camera reports. onPictureTaken decodes
     * captures down to the longer of the two.
     */
    int previewWidth;
    int previewHeight;
    private PreviewOrientationListener orientationListener;
    private int displayRotation;
    private int displayOrientation;
    private ContentProviderClient mediaClient;
    /**
     * Free storage counted in 5,000,000-byte steps above a 50,000,000-byte reserve, as computed by
     * updateLevel.
     */
    private long levelValue;
    SurfaceView surfaceView;

    SensorManager sensorManager;
    private LocationHelper locationHelper;
    Camera.Parameters cameraParams;
    /**
     * Nanosecond timestamp of the last accelerometer sample that passed the throttle interval.
     */
    private long lastSensorTime = 0l;
    /**
     * Previous axis readings, compared with each new sample to measure how much the device moved.
     */
    private float lastAxisX = 0.0f;
    private float lastAxisY = 0.0f;
    private float lastAxisZ = 0.0f;
    /**
     * Counts consecutive quiet samples while the device is marked as moving. Any larger movement
     * resets it to zero.
     */
    private int stillCount = 0;
    private double motionDelta;
    Drawable shadowDrawable;
    /**
     * Starts true, so autofocus fires only after the device has first moved and then settled
     * again.
     */
    private boolean isStill = true;
    boolean locationEnabled;

    /**
     * Starts on the back camera. switchCamera toggles it between 0 and 1.
     */
    int cameraId = CameraManager2.getBackCameraId();
    /**
     * Orientation handed to the next capture, -1 until something sets it. takePicture copies it
     * into lastOrientation.
     */
    int pendingOrientation = -1;
    boolean pendingFlag;
    boolean reservedFlag = false;
    int reservedState = 0;

    /**
     * The device counts as still only after more than this many consecutive quiet samples, that
     * is, five.
     */
    private static int stillCountLimit;
    /**
     * Minimum gap between evaluated sensor samples: 50,000,000 ns, which is 50 ms.
     */
    private static long shakeIntervalNs;
    private int rotationDegrees = 0;

    static {
        // The final value always equals CameraConfig's useGlRender() result, so this first
        // assignment is always overwritten.
        sMirrored = true;
        if (CameraConfig.getInstance().useGlRender()) {
            sMirrored = true;
        } else {
            sMirrored = false;
        }

        stillCountLimit = 4;
        shakeIntervalNs = 50000000l;
    }

    /**
     * Turns the camera's JPEG into the final photo. It may rewrite the EXIF orientation, release
     * the camera, and bake mirroring and rotation into front-camera pixels. It then decodes a
     * bitmap no larger than the preview and decides whether to show the orientation tip. It may
     * filter the bitmap and show it in pictureView. Every path that gets past the early checks
     * ends in callback.onPhotoCaptured or callback.onPreviewDone, except when the extra
     * back-camera rotation yields a null bitmap.
     */
    @Override
    public void onPictureTaken(byte[] jpegData, int width, int height,
            Location location) {
    	
    	
        // Captures are dropped while captureBlocked is set. The field starts true, and resetCamera
        // sets it again.
        if (captureBlocked || jpegData == null) {
            return;
        }

        byte[] realJpeg = jpegData;
        int rotateOfPicture = 0;
        
        // EXIF rotation is written here only when the device forces it, or when neither GL
        // rendering nor GL rotation will handle orientation.
        if (CameraConfig.getInstance().forceExifRotation()
                || (!CameraConfig.getInstance().useGlRender() && !CameraConfig.getInstance()
                        .useGlRotation())) {
            if (cameraId == CameraManager2.getFrontCameraId()) {
                // For the front camera, the stored front rotation is added to what the JPEG
                // already declares. For example, a setting of 180 plus an existing EXIF code 6
                // (90) gives 270, which is then written back.
                rotateOfPicture = ((Integer) PhotoSettings.getInstance().getSetting(
                                PhotoSettings.frontPhotoRotationKey))
                                .intValue()
                        + readExifRotation(realJpeg);
            } else {
                rotateOfPicture = ((Integer) PhotoSettings.getInstance()
                        .getSetting(PhotoSettings.photoRotationKey))
                        .intValue();
            }

            if (rotateOfPicture > 0 && !callback.isPendingSave()) {
                // The % 360 keeps the value in the range degreesToExifOrientation accepts; 450
                // becomes 90. rotateJpegExif returns null on failure, and then the unmodified
                // camera data is kept.
                realJpeg = rotateJpegExif(jpegData, rotateOfPicture % 360);
                if (realJpeg == null) {
                    realJpeg = jpegData;
                }
            }
        }

        // When the device is configured for it and photo mode is 1, the camera is released right
        // after the capture.
        if ((CameraConfig.getInstance().releaseAfterCapture())
                && ((Integer) PhotoSettings.getInstance().getSetting(
                        PhotoSettings.photoModeKey)).intValue() == 1) {
            cameraManager.releaseCamera();
        }

        // Read from the possibly rewritten JPEG, so it reflects the step above.
        int orientation = ExifOrientation.getExifOrientation(realJpeg);

        // With GL rendering or GL rotation, a non-zero stored photo rotation replaces the EXIF
        // orientation and is written into the JPEG. The stored value must be 90, 180 or 270,
        // because degreesToExifOrientation throws AssertionError for other values, and the catch
        // in rotateJpegExif only handles Exception.
        if (!CameraConfig.getInstance().forceExifRotation()) {
            if (CameraConfig.getInstance().useGlRender() || CameraConfig.getInstance().useGlRotation()) {
                int orientationOfPic = ((Integer) PhotoSettings
                        .getInstance().getSetting(
                                PhotoSettings.photoRotationKey));
                if (orientationOfPic != 0) {
                    orientation = orientationOfPic;
                    byte[] jpegTemp = rotateJpegExif(realJpeg, orientation);
                    if (jpegTemp != null) {
                        realJpeg = jpegTemp;
                    }
                }
            }
        }

        needRotateFlag = false;
        // Front-camera shots are decoded and transformed by a matrix chosen from device flags,
        // then re-encoded. This makes orientation and mirroring part of the pixels.
        if (cameraId == CameraManager2.getFrontCameraId()) {
            Bitmap bitmap = BitmapUtil.decodeJpeg(realJpeg,
                    width > height ? width : height, orientation);
            if (bitmap == null) {
                callback.onPreviewDone();
                return;
            }
            Matrix matrix = new Matrix();

            // The values {1,0,0, 0,-1,h, 0,0,1} map y to h - y, a vertical flip within the bitmap
            // height. This branch is taken only when degree is a multiple of 180.
            if (CameraConfig.getInstance().flipFrontVertically() && degree % 180 == 0) {
                matrix.setValues(new float[] { 1, 0, 0, 0, -1,
                        bitmap.getHeight(), 0, 0, 1 });
            } else if (CameraConfig.getInstance().rotateFrontPicture()) {
                // rotateFrontPicture turns the image by 90 when degree is a multiple of 180, and
                // by -90 otherwise.
                if (degree % 180 == 0) {
                    matrix.setRotate(90);
                } else {
                    matrix.setRotate(-90);
                }
            } else if (CameraConfig.getInstance().mirrorFrontRotated()) {
                // {-1,0,w, 0,1,0, 0,0,1} maps x to w - x, a horizontal mirror, and postRotate then
                // turns the mirrored image. For example, degree 90 gives a mirror followed by a
                // 180 turn, and degree 270 adds no rotation.
                matrix.setValues(new float[] { -1, 0, bitmap.getWidth(), 0, 1,
                        0, 0, 0, 1 });
                if (degree % 360 == 0) {
                    matrix.postRotate(90);
                } else if (degree % 360 == 90) {
                    matrix.postRotate(180);
                } else if (degree % 360 == 180) {
                    matrix.postRotate(-90);
                }
            } else if (CameraConfig.getInstance().mirrorFrontResetAt90()) {
                matrix.setValues(new float[] { -1, 0, bitmap.getWidth(), 0, 1,
                        0, 0, 0, 1 });
                if (degree % 360 == 0) {
                    matrix.postRotate(90);
                } else if (degree % 360 == 90) {
                    // setRotate replaces the mirror rather than adding to it, so at 90 degrees
                    // only a 180 rotation is applied here.
                    matrix.setRotate(180);
                } else if (degree % 360 == 180) {
                    matrix.postRotate(-90);
                }
            } else if (CameraConfig.getInstance().mirrorFrontRotatedAlt()) {
                matrix.setValues(new float[] { -1, 0, bitmap.getWidth(), 0, 1,
                        0, 0, 0, 1 });
                if (degree % 360 == 0) {
                    matrix.postRotate(90);
                } else if (degree % 360 == 90) {
                    matrix.postRotate(180);
                } else if (degree % 360 == 180) {
                    matrix.postRotate(-90);
                }
            } else if (!CameraConfig.getInstance().forceExifRotation()
                    && (CameraConfig.getInstance().useGlRender() || CameraConfig.getInstance().useGlRotation())) {
                matrix.setValues(new float[] { -1, 0, bitmap.getWidth(), 0, 1,
                        0, 0, 0, 1 });
            } else if (orientation % 360 == 180 || orientation % 360 == 0) {
                matrix.setValues(new float[] { 1, 0, 0, 0, -1,
                        bitmap.getHeight(), 0, 0, 1 });
            } else {
                matrix.setValues(new float[] { -1, 0, bitmap.getWidth(), 0, 1,
                        0, 0, 0, 1 });
            }
            // Re-encoding at JPEG quality 85 replaces realJpeg. Both intermediate bitmaps are
            // recycled because only the bytes are used after this.
            Bitmap transformed = BitmapUtil.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            transformed.compress(Bitmap.CompressFormat.JPEG, 85, os);
            realJpeg = os.toByteArray();
            bitmap.recycle();
            transformed.recycle();
        } else {

            // For the back camera, the device flags shift the orientation 90 past degree; degree
            // 180 gives 270. With rotateBackPicture and degree 90, the orientation stays 90, and
            // needRotateFlag asks for an extra quarter turn of the decoded bitmap further down.
            if (CameraConfig.getInstance().rotateBackPicture()) {
                if (degree == 0 || degree == 180) {
                    orientation = degree + 90;
                }
                if (degree == 90) {
                    orientation = 90;
                    needRotateFlag = true; 
                }
            }
            if (CameraConfig.getInstance().offsetBackOrientation()) {
                orientation = degree + 90;
            }
            if(CameraConfig.getInstance().offsetBackOrientationAlt()){
                orientation = degree + 90;
            }
        }

        long timeMS = System.currentTimeMillis();
        // Decoded only as large as the longer preview side. The front camera passes orientation 0
        // because its rotation is already in the pixels.
        Bitmap fullSize = BitmapUtil.decodeJpeg(realJpeg,
                previewHeight > previewWidth ? previewHeight : previewWidth,
                cameraId == CameraManager2.getFrontCameraId() ? 0 : orientation);
        if (fullSize == null) {
            callback.onPreviewDone();
            return;
        }

        // Without GL rendering, a mismatch between the picture's shape and the orientation
        // recorded when the capture was requested sets needRotate.
        if (!CameraConfig.getInstance().useGlRender()) {
            if (fullSize.getHeight() > fullSize.getWidth()) {
                // the full size picture is vertical
                if (lastOrientation == 90 || lastOrientation == 270) {// landscape
                    needRotate = true;
                    Logger.log("*************** 竖屏照片, 横屏拍照",
                            "bNeedRotate = true; ");
                } else {
                    needRotate = false;
                    Logger.log("*************** 竖屏照片，竖屏拍照",
                            "bNeedRotate = false; ");
                }
            } else {
                // the full size picture is horizontal

                if (lastOrientation == 0 || lastOrientation == 180) {// portrait
                    needRotate = true;
                    Logger.log("*************** 横屏照片，竖屏拍照",
                            "bNeedRotate = true; ");
                } else {
                    needRotate = false;
                    Logger.log("*************** 横屏照片, 横屏拍照",
                            "bNeedRotate = false; ");
                }
            }

            // Each tips setting is cleared before the tip is shown, so the tip appears at most
            // once per camera side.
            if (needRotate && !callback.isPendingSave()) {
                if (cameraId == CameraManager2.getFrontCameraId()) {
                    if (((Boolean) PhotoSettings.getInstance().getSetting(
                            PhotoSettings.frontOrientationTipsKey))
                            .booleanValue()) {
                        PhotoSettings.getInstance().putSetting(
                                PhotoSettings.frontOrientationTipsKey, false);
                        callback.showResetDialog();
                    }
                } else if (((Boolean) PhotoSettings.getInstance().getSetting(
                        PhotoSettings.backOrientationTipsKey))
                        .booleanValue()) {
                    PhotoSettings.getInstance().putSetting(
                            PhotoSettings.backOrientationTipsKey, false);
                    callback.showResetDialog();
                }

            }
        }
        // mirror
        boolean isMirror = false;
        // isMirror is true only for a LensFilter in photo mode 0 when the callback allows
        // mirroring. Together with no back rotation, it sends just the JPEG, with both bitmaps
        // null, and skips filtering and display.
        if (filterTool instanceof LensFilter) {
            isMirror = (((Integer) PhotoSettings.getInstance().getSetting(
                    PhotoSettings.photoModeKey)).intValue() == 0 && !callback.isPickMode());
        }
        // Covers the three back-camera orientation flags, but is cleared when the manager reports
        // a camera id other than 0.
        boolean isRotate = CameraConfig.getInstance().rotateBackPicture()
                || CameraConfig.getInstance().offsetBackOrientation()
                || CameraConfig.getInstance().offsetBackOrientationAlt();
        if (isRotate && cameraManager.getCameraId() != 0) {
            isRotate = false;
        }
        if (isMirror && !isRotate) {
            callback.onPhotoCaptured(realJpeg, null, null, width, height, location);
            return;
        } else {
            // Applies the extra quarter turn requested for degree 90, replacing fullSize and
            // recycling the original.
            if (CameraConfig.getInstance().rotateBackPicture() && needRotateFlag) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap newBitmap = BitmapUtil.createBitmap(fullSize, 0, 0,
                        fullSize.getWidth(), fullSize.getHeight(), matrix);
                fullSize.recycle();
                fullSize = newBitmap;
            }
            if (fullSize == null) {
                Logger.debug(this, "bitmap equals null!");
                return;
            }
        }


        Bitmap fullSizeFiltered = fullSize;
        // Filters other than LensFilter are applied by rendering fullSize through filterHost. The
        // cast means filterHost must be a PreviewRenderView.
        if (filterTool != null && filterHost != null && !(filterTool instanceof LensFilter)) {
            fullSizeFiltered = ((PreviewRenderView) filterHost)
                    .renderToBitmap(fullSize);
        }

        Logger.debug(this, "ori = " + orientation + ", degree = " + degree);
        if (CameraConfig.getInstance().useGlRender()
                && CameraConfig.getInstance().showCapturedPicture()) {
            // The capture is shown in pictureView unless the preview is landscape and photo mode
            // is 0.
            if (!CameraConfig.getInstance().isLandscapePreview()
                    || ((Integer) PhotoSettings.getInstance().getSetting(
                            PhotoSettings.photoModeKey)).intValue() != 0) {
            	
                Bitmap rotatedFull;
                if (fullSizeFiltered == null) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-degree);
                    rotatedFull = BitmapUtil.createBitmap(fullSize, 0, 0,
                            fullSize.getWidth(), fullSize.getHeight(), matrix);
                } else {
                    Matrix matrix = new Matrix();
                    // 90 - (degree + 90) % 360 equals -degree modulo 360: degree 90 gives -90, and
                    // degree 270 gives 90.
                    matrix.setRotate(90 - (degree + 90) % 360);
                    // fullSize's width and height are also used as the crop size for the filtered
                    // bitmap.
                    rotatedFull = BitmapUtil.createBitmap(fullSizeFiltered, 0, 0,
                            fullSize.getWidth(), fullSize.getHeight(), matrix);
                }
                boolean isLandscape = isLandscape();
                int previewPadding = getPreviewPadding();

                // In landscape the top padding is dropped. Otherwise the preview layout's offset
                // becomes the top padding.
                if (isLandscape) {
                    pictureView.setPadding(pictureView.getPaddingLeft(), 0,
                            pictureView.getPaddingRight(),
                            pictureView.getPaddingBottom());
                } else {
                    pictureView.setPadding(pictureView.getPaddingLeft(),
                            previewPadding, pictureView.getPaddingRight(),
                            pictureView.getPaddingBottom());
                }

                // preview
                pictureView.setImageBitmap(rotatedFull);
                // Kept so hidePicture can recycle it once it is no longer shown.
                lastBitmap = rotatedFull;
                pictureView.setVisibility(View.VISIBLE);
            }
        }
        long time = System.currentTimeMillis() - timeMS;

        Logger.debug(
                this,
                "time = " + time + ", " + width + ", " + height + ", "
                        + fullSize.getWidth() + ", " + fullSize.getHeight());

        // Both bitmaps are handed on. When no filter was applied, they are the same object.
        callback.onPhotoCaptured(realJpeg, fullSizeFiltered, fullSize, width, height,
                location);
    }

    /**
     * Returns a new byte array in which the orientation entry of the directories of type 0 and 1
     * is set to the EXIF code for rotation; for example, 90 becomes ORIENTATION_ROTATE_90. It
     * returns null when no output set is obtained or when any Exception occurs, and callers then
     * keep their input bytes.
     */
    byte[] rotateJpegExif(byte[] jpegData, int rotation) {
        try {

            JpegImageMetadata jmetadata = (JpegImageMetadata) Imaging.getMetadata(jpegData);
            TiffOutputSet outputSet = null;
            if (jmetadata != null) {
                outputSet = jmetadata.getExif().getOutputSet();
            }

            if (outputSet != null) {
                // modify Exif
                for (TiffOutputDirectory dir : outputSet.getDirectories()) {

                    // only directories of type 0 and 1 carry the orientation
                    if (dir.getType() == TiffDirectoryConstants.DIRECTORY_TYPE_ROOT
                            || dir.getType() == TiffDirectoryConstants.DIRECTORY_TYPE_SUB)

                    {
                        // Remove fields to be replaced.
                        if (dir.findField(TiffTagConstants.TIFF_TAG_ORIENTATION) != null) {
                            dir.removeField(TiffTagConstants.TIFF_TAG_ORIENTATION);
                        }

                        dir.add(TiffTagConstants.TIFF_TAG_ORIENTATION,
                                (short) degreesToExifOrientation(rotation));

                    }
                }

                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // The output is produced from the original jpegData together with the modified
                // output set.
                new ExifRewriter().updateExifMetadataLossless(jpegData, os, outputSet);
                return os.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the standard EXIF orientation codes 3, 6 and 8 to 180, 90 and 270 degrees. Any other
     * code, a missing field, missing metadata or an exception gives 0, so callers can always add
     * the result.
     */
    int readExifRotation(byte[] jpegData) {
        try {
            JpegImageMetadata jmetadata = (JpegImageMetadata) Imaging.getMetadata(jpegData);
            // note that metadata might be null if no metadata is found.
            if (jmetadata != null) {
                TiffField field = jmetadata.findExifValue(TiffTagConstants.TIFF_TAG_ORIENTATION);
                if (field != null) {
                    int orientation = field.getIntValue();
                    switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Copy of pendingOrientation taken in takePicture, and compared with the picture's shape in
     * onPictureTaken.
     */
    private int lastOrientation = 0;
    private boolean needRotate = false;
    private int degree = 0;// 拍照参数，如横屏拍照90
    /**
     * Set in onPictureTaken for back captures at degree 90 with rotateBackPicture. While set, it
     * causes a 90-degree turn of the decoded bitmap.
     */
    private boolean needRotateFlag = false;

    private void onStill() {

    }

    private void onStillReset() {

    }

    private void onMoving() {

    }

    /**
     * Called from onSensorChanged when the device has just become still.
     */
    private void autoFocus() {
        cameraManager.scheduleAutoFocus();
    }

    @Override
    public void onCameraOpened(int error, boolean earlyPreview) {
        if (callback != null) {
            callback.onZoomCompleted(error, earlyPreview);
        }
    }

    public void onPreviewStopped() {
    }

    public void onPreviewStart() {
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraManager2 getCameraManager() {
        return cameraManager;
    }

    public void onPreviewReleased() {
    }

    /**
     * Reuses the single hitRect field, so the returned Rect is overwritten by the next call.
     */
    public Rect getHitRect() {
        previewLayout.getHitRect(hitRect);
        return hitRect;
    }

    /**
     * Returns 0 until cameraParams has been loaded by resumePreview, setPictureSize or
     * configurePreviewSize. A 4000x3000 picture gives 12,000,000.
     */
    public long getPictureArea() {
        if (cameraParams == null) {
            return 0;
        }
        Camera.Size pictureSize = cameraParams.getPictureSize();
        if (pictureSize == null) {
            return 0;
        }
        return pictureSize.width * pictureSize.height;
    }

    /**
     * 0 after a stop or release, 1 when float focus mode starts, and 3 while a capture is pending.
     */
    int previewState = 0;
    /**
     * Lets registerSensor and unregisterSensor be called repeatedly without registering twice or
     * unregistering an absent listener.
     */
    boolean sensorListening = false;

    /**
     * Listens to the accelerometer at UI rate. onSensorChanged then applies its own 50 ms
     * throttle.
     */
    public void registerSensor() {
        if (!sensorListening) {
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
            sensorListening = true;
        }
    }

    public void unregisterSensor() {
        if (sensorListening) {
            sensorManager.unregisterListener(this);
            sensorListening = false;
        }
    }

    /**
     * Does its work only on the first call; later calls do nothing. It must run before
     * resumePreview, which uses the orientation listener and location helper created here.
     */
    public void startPreview() {


        if (!initialized) {
            if (callback != null) {
                callback.onFirstInitialize();
            }
            locationEnabled = (Boolean) PhotoSettings.getInstance()
                    .getSetting(PhotoSettings.locationSwitchKey);
            initialized = true;
            orientationListener = new PreviewOrientationListener(this,
                    getContext());
            orientationListener.enable();
            locationHelper = new LocationHelper(getContext(), null);
            locationHelper.setEnabled(locationEnabled);
            initListeners();
            acquireMediaClient();
            updateLevel();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        shadowDrawable.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shadowDrawable = getResources().getDrawable(R.drawable.preview_shadow);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // The shadow bounds are previewLayout's bounds grown by the drawable's padding on each
        // side. shadowDrawable must already have been loaded by onFinishInflate.
        super.onLayout(changed, left, top, right, bottom);
        Rect padding = new Rect();
        shadowDrawable.getPadding(padding);
        shadowDrawable.setBounds(
                previewLayout.getLeft() - padding.left,
                previewLayout.getTop() - padding.top,
                previewLayout.getRight() + padding.right,
                previewLayout.getBottom() + padding.bottom);
    }

    /**
     * Acquired at most once while the field is set. releaseResources releases it and clears the
     * field, so a later call acquires a new client.
     */
    private void acquireMediaClient() {
        if (mediaClient == null) {
            mediaClient = getContext().getContentResolver()
                    .acquireContentProviderClient(MediaStore.AUTHORITY);
        }
    }

    /**
     * previewState is reset only when a manager exists.
     */
    private void resetPreviewState() {
        if (cameraManager != null) {
            cameraManager.release();
            previewState = 0;
        }
    }

    public void handleMessage(Message msg) {
    }

    public void onDetachPreview() {
    }

    public void onAttachPreview() {
    }

    @Override
    public void onCameraReady() {
    }

    public void initListeners() {
    }

    /**
     * Starts true, which makes onPictureTaken ignore data. resetCamera sets it to true again.
     */
    boolean captureBlocked = true;

    /**
     * Accepts only 0, 90, 180 and 270. Any other value, including 360 or a negative angle, throws
     * AssertionError.
     */
    private static int degreesToExifOrientation(int degrees) {
        switch (degrees) {
        case 0:
            return ExifInterface.ORIENTATION_NORMAL;
        case 90:
            return ExifInterface.ORIENTATION_ROTATE_90;
        case 180:
            return ExifInterface.ORIENTATION_ROTATE_180;
        case 270:
            return ExifInterface.ORIENTATION_ROTATE_270;
        }
        throw new AssertionError("invalid: " + degrees);
    }

    void onCaptureFailed()
    {
    }

    /**
     * For example, 120,000,000 free bytes gives (120,000,000 - 50,000,000) / 5,000,000 = 14. Any
     * positive amount up to the 50,000,000 reserve gives 0, and zero or negative values are passed
     * on unchanged.
     */
    public void updateLevel() {
        levelValue = StorageInfo.getAvailableBytes();
        if (levelValue > 50 * 1000000L) {
            levelValue = (levelValue - 50 * 1000000L) / (5 * 1000000L);
        } else if (levelValue > 0) {
            levelValue = 0;
        }
        if (callback != null) {
            callback.onTick(levelValue);
        }
    }

    /**
     * Set once by startPreview. onFocusModeChanged uses it to choose between messages 1002 and
     * 110.
     */
    boolean initialized = false;

    /**
     * The non-animated path clears the view before recycling lastBitmap, so the view never holds a
     * recycled bitmap, and then notifies the callback. The animated path only starts the
     * picture_gone animation with a PreviewFadeListener attached.
     */
    public void hidePicture(boolean animated, boolean showDialog) {
        if (!animated) {
            pictureView.setImageBitmap(null);
            if (lastBitmap != null) {
                lastBitmap.recycle();
            }
            lastBitmap = null;
            pictureView.setVisibility(View.GONE);
            callback.onSwitchModeChanged(showDialog);
        } else {
            Animation hide = AnimationUtils.loadAnimation(getContext(),
                    R.anim.picture_gone);
            hide.setAnimationListener(new PreviewFadeListener(this));
            pictureView.startAnimation(hide);
        }
    }

    /**
     * Sets the camera display orientation and the GL renderer's rotation and flips for the current
     * camera. A landscape preview always renders at 90 with X flipped and returns early. Otherwise
     * the camera orientation is 90, or 270 (front) or 180 (back) on flagged devices, and
     * previewFrameDirection then selects the GL setup.
     */
    public void applyDisplayRotation(int previewFrameDirection) {
        if (CameraConfig.getInstance().isLandscapePreview()) {

            if (CameraManager2.getFrontCameraId() == cameraId
                    && CameraConfig.getInstance().flipFrontPreview()) {
                cameraManager.setDisplayOrientation(180);
                GLSLRender.nativeSetRotation(90);
                GLSLRender.nativeSetFlipX(1);
                Log.i("*****************", "setOritation");
            } else {
                cameraManager.setDisplayOrientation(0);
                GLSLRender.nativeSetRotation(90);
                GLSLRender.nativeSetFlipX(1);
            }
            return;
        } else if (CameraManager2.getFrontCameraId() == cameraId) {
            if (CameraConfig.getInstance().rotateFrontDisplay270()) {
                cameraManager.setDisplayOrientation(270);
            } else {
                cameraManager.setDisplayOrientation(90);
            }
        } else {
            if (CameraConfig.getInstance().rotateBackDisplay180()) {
                cameraManager.setDisplayOrientation(180);
            } else {
                cameraManager.setDisplayOrientation(90);
            }
        }

        // Direction 1 sets GL rotation 90, or 180 on the front camera with rotateFrontRender180.
        // Direction 2 sets 0. Any other value leaves the GL rotation and flips as they were.
        switch (previewFrameDirection) {
        case 1:
            GLSLRender.nativeSetRotation(90);
            if (CameraManager2.getFrontCameraId() == cameraId) {
                if (CameraConfig.getInstance().rotateFrontRender180()) {
                    GLSLRender.nativeSetRotation(180);
                }
                GLSLRender.nativeSetFlipX(0);
                // flipFrontRenderY and the final else both flip Y; only keepFrontRenderY leaves it
                // unflipped.
                if (CameraConfig.getInstance().flipFrontRenderY()) {
                    GLSLRender.nativeSetFlipY(1);
                } else if (CameraConfig.getInstance().keepFrontRenderY()) {
                    GLSLRender.nativeSetFlipY(0);
                } else {
                    GLSLRender.nativeSetFlipY(1);
                }

            } else {
                GLSLRender.nativeSetFlipX(0);
                GLSLRender.nativeSetFlipY(0);
            }
            break;
        case 2:
            GLSLRender.nativeSetRotation(0);
            if (CameraManager2.getFrontCameraId() == cameraId) {
                GLSLRender.nativeSetFlipX(1);
                GLSLRender.nativeSetFlipY(0);
            } else {
                GLSLRender.nativeSetFlipX(0);
                GLSLRender.nativeSetFlipY(0);
            }
            break;

        }

    }

    /**
     * Only the back camera's picture size is changed; on the front camera the call does nothing.
     * The camera is then reset, which stops the preview.
     */
    public void setPictureSize(int width, int height) {
        if (!cameraManager.isFrontFacing()) {
            cameraParams = cameraManager.getParameters();
            cameraParams.setPictureSize(width, height);
            cameraManager.applyParameters(cameraParams);
            resetCamera();
            onLayoutChanged();
        }

    }

    public void setCallback(PreviewCallback cb) {
        callback = cb;
    }

    public void setDeviceRotation(int previewFrameDirection) {

        // The display's rotation in degrees plus previewFrameDirection, wrapped at 360. For
        // example, a display orientation of 90 with direction 270 gives 0.
        displayRotation = ConcreteTimedCache.getDisplayRotation((Activity) getContext());
        displayOrientation = ConcreteTimedCache.getDisplayOrientation(displayRotation,
                cameraId);
        int orientation = (displayOrientation + previewFrameDirection) % 360;
        cameraManager.setDisplayOrientation(orientation);

    }

    /**
     * A null tool or a missing filterHost leaves the current filter unchanged.
     */
    public void setFilterTool(BaseFilterTool tool) {
        if (tool != null && filterHost != null) {
            filterTool = tool;
            filterHost.setFilter(tool);
        }
    }

    public void onFilterAttached(BaseFilterTool tool) {
    }

    public void onFilterDetached(BaseFilterTool tool) {
    }

    /**
     * Hides the surface, and cancels focus and stops the camera only if a preview state other than
     * 0 is recorded. previewState ends at 0 either way.
     */
    void stopPreview() {
        if (surfaceView != null && surfaceView.getVisibility() == View.VISIBLE) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        if (cameraManager != null
                && previewState != 0) {
            Logger.debug(this, "stopPreview");
            cameraManager.cancelAutoFocus();
            cameraManager.stopPreview();
            onPreviewReleased();
        }
        previewState = 0;
    }

    /**
     * Toggles cameraId between 0 and 1, for example from 1 to 0, when the device has at least two
     * cameras or the config forces it. The preview and render are stopped before the other camera
     * is opened. The id is returned unchanged when no switch happens.
     */
    public int switchCamera() {

        int numCameras = CameraManager2.getCameraCount();
        if ((CameraConfig.getInstance().forceCameraSwitch() || numCameras >= 2)) {
            cameraId = (cameraId + 1) % 2;

            stopPreview();
            if (filterHost != null) {
                filterHost.stopRender();
            }

            cameraManager.openCamera(cameraId, false);
        }
        return cameraId;

    }

    /**
     * Blocks captures and drops pending message 113 before stopping and releasing the camera. This
     * way a picture that arrives afterward is ignored by onPictureTaken.
     */
    public void resetCamera() {
        handler.removeMessages(113);
        captureBlocked = true;
        unregisterSensor();
        stopPreview();
        resetPreviewState();
        if (filterHost != null) {
            filterHost.stopRender();
        }

        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (locationHelper != null) {
            locationHelper.setEnabled(false);
        }

    }

    /**
     * Releases filterHost and mediaClient and stops receiving camera callbacks. cameraManager must
     * be non-null here.
     */
    public void releaseResources() {

        if (filterHost != null) {
            filterHost.release();
        }

        if (mediaClient != null) {
            mediaClient.release();
            mediaClient = null;
        }

        cameraManager.removeListener(this);

    }

    final void notifyOrientation(int orientation) {
        if (callback != null) {
            callback.onDegreeChanged(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    Rect hitRect = new Rect();

    final Handler handler = new PreviewHandler(this);

    public void setCameraId(int id) {
        cameraId = id;
    }

    /**
     * Requires that startPreview has already run. It does nothing when the manager returns no
     * parameters. Otherwise it enables the same listeners that startPreview sets up the first
     * time.
     */
    public void resumePreview() {
        cameraParams = cameraManager.getParameters();
        if (cameraParams != null) {
            if (callback != null) {
                callback.onSecondInitialize();
            }

            orientationListener.enable();
            locationHelper.setEnabled(locationEnabled);
            initListeners();
            acquireMediaClient();
            updateLevel();
        }
    }

    /**
     * Returns false while a capture is pending (state 3) or when there is no manager, so repeated
     * taps start only one capture. The pending orientation is stored for onPictureTaken, and a
     * location is attached only when GPS saving is enabled.
     */
    public boolean takePicture(boolean firstTime) {

        boolean requested = false;
        // state 3: a picture is being taken
        if (previewState != 3
                && cameraManager != null) {
            lastOrientation = pendingOrientation;
            Location loc = locationEnabled ? locationHelper.getLastLocation() : null;
            cameraManager.takePicture(firstTime, pendingOrientation, loc);
            previewState = 3;
            requested = true;
        }
        return requested;
    }

    public void setPendingFlag(boolean flag) {
        pendingFlag = flag;
    }

    @Override
    public void onZoomChanged(int error) {
        Logger.error(this, "Got camera error callback. error=" + error);
    }

    @Override
    public void onCameraStatus(int status) {
        if (callback != null) {
            callback.onFocusStateChanged(status);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data) {
    }

    @Override
    public void onFocusResult(int result, boolean timeOut) {
    }

    /**
     * Only acts when filterHost exists. Float mode resets the zoom, sets previewState to 1,
     * applies the filter rotation and posts message 1002 before initialization or 110 after it.
     * Otherwise it sets StatisticsReporter.secondRunFlag and starts UpdateService.
     */
    @Override
    public void onFocusModeChanged(boolean isFloatMode) {
        if (filterHost != null) {
            if (isFloatMode) {
                cameraManager.setZoom(0);
                previewState = 1;
                // The filtered frames turn as the camera's display orientation does.
                if (filterHost instanceof View) {
                    ((View) filterHost).setRotation(ConcreteTimedCache.getDisplayOrientation(
                            ConcreteTimedCache.getDisplayRotation((Activity) getContext()), cameraId));
                }
                if (!initialized) {
                    handler.sendEmptyMessage(1002);
                } else {
                    handler.sendEmptyMessage(110);
                }
            } else {
                StatisticsReporter.secondRunFlag = true;
                Intent service = new Intent();
                service.setClass((Activity) getContext(), UpdateService.class);
                ((Activity) getContext()).startService(service);
            }
        }
    }

    /**
     * Chooses among the camera's supported preview sizes using the picture's aspect ratio;
     * 4000x3000 gives 1.333. cameraParams must already be loaded.
     */
    public Camera.Size getOptimalPreviewSize() {
        Camera.Size pictureSize = cameraParams.getPictureSize();
        List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();

        return ConcreteTimedCache.getOptimalPreviewSize((Activity) getContext(), sizes,
                pictureSize.width / (double) pictureSize.height);
    }

    /**
     * Uses the supported preview sizes, matched to the aspect ratio of the current picture
     * size. cameraParams must be non-null.
     */
    void configurePreviewSize() {

        Camera.Size pictureSize = cameraParams.getPictureSize();
        cameraManager.applyParameters(cameraParams);

        List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();
        Camera.Size previewSize = ConcreteTimedCache.getOptimalPreviewSize((Activity) getContext(), sizes,
                pictureSize.width / (double) pictureSize.height);
        Camera.Size current = cameraParams.getPreviewSize();
        // Parameters are rewritten only when the preview size differs. They are then read back, so
        // the stored values match what the manager returns.
        if (current == null || !current.equals(previewSize)) {
            cameraParams.setPreviewSize(previewSize.width, previewSize.height);
            cameraManager.applyParameters(cameraParams);
            cameraParams = cameraManager.getParameters();
        }

        previewSize = cameraParams.getPreviewSize();

        // Aspect ratio and dimensions come from the size read back; 1280x720 gives 1.777.
        previewLayout.setAspectRatio(previewSize.width / (double) previewSize.height);
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;

    }

    public void setDegree(int degree) {
        this.degree = degree;

    }

    public void setPreviewDegree(int degree) {
        if (previewLayout != null) {
            previewLayout.setGridVisible(degree != 0);
        }
    }

    public void onLayoutChanged() {

    }

    /**
     * Compares each accelerometer sample with the previous one using the squared distance between
     * the three axis readings. Quiet samples count toward a still state that triggers autofocus
     * once. Larger movement marks the device as moving, and very large jumps are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if ((sensorType == Sensor.TYPE_ACCELEROMETER)
                || (sensorType == Sensor.TYPE_ORIENTATION)) {
            long curTime = event.timestamp;
            // Samples closer than 50 ms to the last evaluated one are not evaluated. They only
            // update the stored axes below.
            if ((curTime - lastSensorTime) >= shakeIntervalNs) {
                lastSensorTime = curTime;
                motionDelta = Math.pow(values[0] - lastAxisX, 2.0)
                        + Math.pow(values[1] - lastAxisY, 2.0)
                        + Math.pow(values[2] - lastAxisZ, 2.0);
                // A squared change above 1000 is discarded. Returning here also skips storing the
                // axes, so the next sample is compared with the older reading.
                if (motionDelta > 1000.0D) {
                    return;
                } else if (motionDelta <= 1.0D) {
                    if (!isStill) {
                        stillCount++;
                        // The fifth consecutive quiet sample after movement marks the device as
                        // still and schedules autofocus once.
                        if (stillCount > stillCountLimit) {
                            isStill = true;
                            autoFocus();
                        }
                    } else {
                        onStill();
                    }
                } else {
                    // Any change between 1 and 1000 marks the device as moving and restarts the
                    // quiet count.
                    stillCount = 0;

                    isStill = false;

                    if (isStill) {
                        isStill = false;
                        stillCount = 0;
                        onStillReset();
                    } else {
                        onMoving();
                    }
                }

            }
            // Stored for every accelerometer or orientation event that was not discarded,
            // including those inside the throttle interval.
            lastAxisX = values[0];
            lastAxisY = values[1];
            lastAxisZ = values[2];
        }
    }

    /**
     * Reads the stored preview rotation for the current camera side. rotateNextStep builds on this
     * value.
     */
    public void loadRotation() {
        rotationDegrees = ((Integer) PhotoSettings
                .getInstance()
                .getSetting(
                        cameraId == CameraManager2.getFrontCameraId() ? PhotoSettings.frontPreviewRotationKey
                                : PhotoSettings.backPreviewRotationKey))
                .intValue();

    }

    public void rotateNextStep() {
        // rotationDegrees keeps growing by 90, while setDeviceRotation and saveRotation reduce it
        // modulo 360. For example, 270 becomes 360 here and is stored as 0.
        rotationDegrees += 90;
        setDeviceRotation(rotationDegrees);

        saveRotation();
        resetCamera();
        onLayoutChanged();
    }

    public void restoreRotation() {
        // Applies the stored rotation for the current camera side without changing
        // rotationDegrees.
        setDeviceRotation(((Integer) PhotoSettings
                .getInstance()
                .getSetting(
                        cameraId == CameraManager2.getFrontCameraId() ? PhotoSettings.frontPreviewRotationKey
                                : PhotoSettings.backPreviewRotationKey))
                .intValue());
    }

    public void saveRotation() {
        // Saved under the front or back key according to the current cameraId, always in the range
        // 0 to 359.
        PhotoSettings.getInstance()
                .putSetting(
                        cameraId == CameraManager2.getFrontCameraId() ? PhotoSettings.frontPreviewRotationKey
                                : PhotoSettings.backPreviewRotationKey,
                        rotationDegrees % 360);
    }

    public boolean isLandscape() {
        // Landscape here means that previewLayout reports overlapping. onPictureTaken uses this to
        // decide the captured picture's top padding.
        return previewLayout.isOverlapping();
    }

    public int getPreviewPadding() {
        return previewLayout.topOffset;
    }

}
