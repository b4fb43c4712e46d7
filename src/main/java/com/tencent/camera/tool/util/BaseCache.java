package com.tencent.camera.tool.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.view.Surface;
import android.widget.Toast;

import com.tencent.camera.CameraDisabledException;
import com.tencent.camera.CameraHardwareException;
import com.tencent.camera.CameraHolder;
import com.tencent.camera.CameraModule;
import com.tencent.camera.CameraProxy;
import com.tencent.camera.PhotoSettings;
import com.tencent.common.ImageNameGenerator;
import com.tencent.qqcamera.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera helpers: rotations for the display and the JPEG, preview and video size choice, camera
 * parameters, opening the camera and its error dialogs.
 */
public class BaseCache
{
    private static final int ORIENTATION_HYSTERESIS = 5;
    private static final String EXTRA_CAMERA_FACING = "android.intent.extras.CAMERA_FACING";

    public static boolean isSupported(String value, List supported)
    {
        return supported != null && supported.indexOf(value) >= 0;
    }

    public static boolean isFocusAreaSupported(Camera.Parameters params)
    {
        return params.getMaxNumFocusAreas() > 0 && isSupported("auto", params.getSupportedFocusModes());
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters params)
    {
        return params.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isAutoExposureLockSupported(Camera.Parameters params)
    {
        return params.isAutoExposureLockSupported();
    }

    public static boolean isAutoWhiteBalanceLockSupported(Camera.Parameters params)
    {
        return params.isAutoWhiteBalanceLockSupported();
    }

    public static boolean supportsExposure(CameraModule module)
    {
        Camera.Parameters params = module.getCameraParameters();
        return params != null && params.getMaxExposureCompensation() != params.getMinExposureCompensation();
    }

    public static boolean isZoomEnabled(CameraModule module)
    {
        return module.isZoomSupported();
    }

    private static Camera.CameraInfo cameraInfo(int cameraId)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    private static int setting(String key)
    {
        Object value = PhotoSettings.getInstance().getSetting(key);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Activity activity)
    {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation())
        {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    /** The rotation the preview needs for a display rotated by degrees; the front camera is mirrored. */
    public static int getDisplayOrientation(int degrees, int cameraId)
    {
        Camera.CameraInfo info = cameraInfo(cameraId);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return (360 - (info.orientation + degrees) % 360) % 360;
        return (info.orientation - degrees + 360) % 360;
    }

    /** The preview rotation the user set for this camera in the settings, 0 when none. */
    public static int getOrientationOverride(int cameraId)
    {
        return setting(CameraHolder.isFrontCamera(cameraId) ? PhotoSettings.frontPreviewRotationKey
                : PhotoSettings.backPreviewRotationKey);
    }

    /**
     * The clockwise rotation of the JPEG for the device orientation (-1 when unknown), plus the
     * photo rotation the user set for this camera.
     */
    public static int getJpegRotation(int cameraId, int orientation)
    {
        Camera.CameraInfo info = cameraInfo(cameraId);
        int rotation = info.orientation;
        if (orientation != -1)
        {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                rotation = (info.orientation - orientation + 360) % 360;
            else
                rotation = (info.orientation + orientation) % 360;
        }
        int extra = setting(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? PhotoSettings.frontPhotoRotationKey
                : PhotoSettings.photoRotationKey);
        return (rotation + extra) % 360;
    }

    /**
     * Extra turn of a mirrored picture: a front camera held sideways (orientation 90 or 270) flips
     * it upside down, so it takes 180 degrees more; other pictures take none.
     */
    public static int computeRotation(int cameraId, int orientation)
    {
        boolean sideways = orientation == 90 || orientation == 270;
        return CameraHolder.isFrontCamera(cameraId) && sideways ? 180 : 0;
    }

    public static int adjustDegrees(int cameraId, int orientation)
    {
        return computeRotation(cameraId, orientation);
    }

    public static int getPreviewRotation(int cameraId, int orientation)
    {
        return computeRotation(cameraId, orientation);
    }

    public static int getBitmapRotation(int cameraId, int orientation)
    {
        return computeRotation(cameraId, orientation);
    }

    /**
     * Turns the JPEG's pixels by its EXIF rotation plus degrees; the data comes back unchanged when
     * degrees is 0 or it cannot be decoded.
     */
    public static byte[] rotateJpeg(byte[] data, int exifDegrees, int degrees)
    {
        if (data == null || degrees % 360 == 0)
            return data;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null)
            return data;
        Matrix matrix = new Matrix();
        matrix.setRotate((exifDegrees + degrees) % 360);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Rounds the sensor orientation to 0, 90, 180 or 270; it keeps the last value until the device
     * turns 50 degrees (45 plus the hysteresis) away from it.
     */
    public static int smoothOrientation(int orientation, int orientationHistory)
    {
        boolean changeOrientation = false;
        if (orientationHistory == -1)
        {
            changeOrientation = true;
        }
        else
        {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation)
            return ((orientation + 45) / 90 * 90) % 360;
        return orientationHistory;
    }

    /**
     * Maps the driver's focus area coordinates (-1000..1000) to the view: mirrored for the front
     * camera, turned by the display orientation.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, int viewWidth, int viewHeight)
    {
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    public static void configureMatrix(Matrix matrix, boolean mirror, int displayOrientation, int viewWidth, int viewHeight)
    {
        prepareMatrix(matrix, mirror, displayOrientation, viewWidth, viewHeight);
    }

    public static void rectFToRect(RectF rectF, Rect rect)
    {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * The size whose aspect ratio is within 0.05 of targetRatio and whose height is nearest the
     * display's shorter side; without such a size, the nearest height of all.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio)
    {
        if (sizes == null)
            return null;
        android.graphics.Point point = new android.graphics.Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int targetHeight = Math.min(point.x, point.y);
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes)
        {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.05)
                continue;
            if (Math.abs(size.height - targetHeight) < minDiff)
            {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize == null)
        {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes)
                if (Math.abs(size.height - targetHeight) < minDiff)
                {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
        }
        return optimalSize;
    }

    /**
     * The largest size (by area) within 0.05 of targetRatio; without one, the preview choice.
     */
    public static Camera.Size getOptimalVideoSize(Activity activity, List<Camera.Size> sizes, double targetRatio)
    {
        Camera.Size optimalSize = null;
        for (Camera.Size size : sizes)
        {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= 0.05
                    && (optimalSize == null || size.width * size.height > optimalSize.width * optimalSize.height))
                optimalSize = size;
        }
        return optimalSize != null ? optimalSize : getOptimalPreviewSize(activity, sizes, targetRatio);
    }

    /** The CamcorderProfile qualities (as strings, "1" high, "0" low) this camera records in. */
    public static List getSupportedVideoQualities(int cameraId)
    {
        List qualities = new ArrayList();
        int[] candidates = { CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_1080P,
                CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_LOW };
        for (int quality : candidates)
            if (CamcorderProfile.hasProfile(cameraId, quality))
                qualities.add(String.valueOf(quality));
        return qualities;
    }

    public static int dpToPx(int dp)
    {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dipToPx(int dip)
    {
        return dpToPx(dip);
    }

    public static String buildFileName(long dateTaken)
    {
        return ImageNameGenerator.nextName(dateTaken);
    }

    /** Tells camera and gallery apps that a new picture is at uri. */
    public static void broadcastNewPicture(Context context, Uri uri)
    {
        context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
    }

    /**
     * The camera named by the caller's intent (front or back facing), or -1 when it names none.
     */
    public static int getSavedCameraId(Activity activity)
    {
        int facing = activity.getIntent().getIntExtra(EXTRA_CAMERA_FACING, -1);
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return CameraHolder.getInstance().getFrontCameraId();
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            return CameraHolder.getInstance().getBackCameraId();
        return -1;
    }

    /** The camera to use now: the one the intent names, else the back camera. */
    public static int readCameraId(Activity activity)
    {
        int cameraId = getSavedCameraId(activity);
        return cameraId != -1 ? cameraId : CameraHolder.getInstance().getBackCameraId();
    }

    public static CameraProxy openCamera(Activity activity, int cameraId)
            throws CameraHardwareException, CameraDisabledException
    {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null && dpm.getCameraDisabled(null))
            throw new CameraDisabledException();
        try
        {
            return CameraHolder.getInstance().open(cameraId);
        }
        catch (RuntimeException e)
        {
            throw new CameraHardwareException(e);
        }
    }

    public static void showErrorToast(Activity activity, int msgId)
    {
        Toast.makeText(activity, msgId, Toast.LENGTH_LONG).show();
    }

    /** Shows the message; its button closes the activity. */
    public static void showError(final Activity activity, int msgId)
    {
        if (activity.isFinishing())
            return;
        new AlertDialog.Builder(activity).setCancelable(false).setMessage(msgId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        activity.finish();
                    }
                }).show();
    }

    public static void showRetryDialog(DialogInterface.OnClickListener listener, Activity activity)
    {
        new AlertDialog.Builder(activity).setMessage(R.string.capture_failed_retry)
                .setPositiveButton(R.string.capture_retry, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void showConfirmDialog(DialogInterface.OnClickListener listener, Activity activity)
    {
        new AlertDialog.Builder(activity).setMessage(R.string.capture_confirm)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static boolean isContinuousFocusSupported(Camera.Parameters params)
    {
        return isSupported("continuous-picture", params.getSupportedFocusModes());
    }
}
