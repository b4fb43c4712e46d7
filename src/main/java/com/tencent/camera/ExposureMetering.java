/*
 * Turns the brightness around a touch point into exposure compensation and ISO settings on a
 * Camera.Parameters object. One of three averaging methods gives a 0–255 luma: the NV21 Y plane, a
 * GL framebuffer readback, or a decoded and rotated bitmap. getMeteringLevel sorts that luma into
 * a code, where 5001–5003 mean progressively darker, 7001–7003 progressively brighter and 6000 in
 * range. applyExposure turns the code into a compensation value and an ISO entry. initCameraParams
 * resets ISO to the first listed value and compensation to 0; nothing here calls setParameters, so
 * the caller must apply the object.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ExposureMetering {

    /**
     * With flag set, the dark bands rise from under 10 / 20 / 40 to under 40 / 50 / 60, while the
     * bright bands stay at 200 / 215 / 230 in both modes. For example, luma 45 gives 6000 without
     * the flag but 5002 with it.
     */
    public static int getMeteringLevel(int luma, boolean flag) {
        int level;
        if (!flag) {
            if (luma < 10) {
                level = 5003;
            } else if (luma < 20) {
                level = 5002;
            } else if (luma < 40) {
                level = 5001;
            } else if (luma >= 230) {
                level = 7003;
            } else if (luma >= 215) {
                level = 7002;
            } else if (luma >= 200) {
                level = 7001;
            } else {
             level = 6000;   
            }
        } else {
            if ((luma < 40)) {
                level = 5003;
            } else if ((luma < 50)) {
                level = 5002;
            } else if (luma < 60) {
                level = 5001;
            } else if (luma >= 230) {
                level = 7003;
            } else if (luma >= 215) {
                level = 7002;
            } else if (luma >= 200) {
                level = 7001;
            } else {
            level = 6000;
            }
        }
        return level;
    }

    public static void applyExposure(CameraActivity activity, Camera.Parameters parameters, int level,
            Handler handler, boolean frontCamera) {
        // The PhoneProperty maximum is used only when positive, with a symmetric minimum;
        // otherwise the camera's own reported range applies.
        int maxCompensation = PhoneProperty.instance().getMaxExposureCompensation();
        int minCompensation = -maxCompensation;
        if (maxCompensation <= 0) {
            maxCompensation = parameters.getMaxExposureCompensation();
            minCompensation = parameters.getMinExposureCompensation();
        }
        String[] isoValues = null;
        // The driver lists ISO choices as a comma-separated string; without it, isoValues stays
        // null and the ISO step is skipped further down.
        if (parameters.get("iso-values") != null) {
            isoValues = parameters.get("iso-values").split(",");
        }

        int exposureValue = 0, isoIndex = 0;
        // One third of the maximum, scaled by a per-camera ratio, so levels x001 to x003 move by
        // one to three thirds. For example, max 12 and ratio 1.0 give 4, and level 5002 gives 8.
        float deltaBase = !frontCamera ? maxCompensation * PhoneProperty.instance()
                .getUseMetering_ExposureRatio() / 3F : maxCompensation
                * PhoneProperty.instance().getUseFrontMetering_ExposureRatio() / 3F;
        // Darker levels take ISO entries from the end of the list (5003 takes the last), brighter
        // ones take indices 3, 2 and 1; 6000 leaves both values at 0.
        switch (level) {
            case 5001:
                // With current 0, the result is the truncated delta when delta ≤ max, and
                // otherwise 0.
                exposureValue = clampUp(exposureValue, maxCompensation, 1.0f * deltaBase);
                if (isoValues != null)
                    isoIndex = isoValues.length - 3;
                break;

            case 5002:
                exposureValue = clampUp(exposureValue, maxCompensation, 2.0f * deltaBase);
                if (isoValues != null)
                    isoIndex = isoValues.length - 2;
                break;

            case 5003:
                exposureValue = clampUp(exposureValue, maxCompensation, 3.0f * deltaBase);
                if (isoValues != null)
                    isoIndex = isoValues.length - 1;
                break;

            case 7001:
                exposureValue = clampDown(exposureValue, maxCompensation, 1.0f * deltaBase);
                if (isoValues != null)
                    isoIndex = 3;
                break;

            case 7002:
                exposureValue = clampDown(exposureValue, maxCompensation, 2.0f * deltaBase);
                if (isoValues != null)
                    isoIndex = 2;
                break;

            case 7003:
                exposureValue = clampDown(exposureValue, maxCompensation, 3.0f * deltaBase);
                if (isoValues != null)
                    isoIndex = 1;
                break;

            default:
                break;
        }

        try {
            if (PhoneProperty.instance().isUseMetering_Exposure()) {
                if (PhoneProperty.instance().isUseMetering_EXPOSURECOMPENSATIONSTEP()) {
                    // The value is scaled by the camera's compensation step; for example, 8 with
                    // step 0.5 becomes 4, truncated toward zero.
                    exposureValue = (int) (exposureValue * parameters.getExposureCompensationStep());
                }
                // A value outside the range is dropped, and the camera keeps its previous
                // compensation.
                if (exposureValue >= minCompensation && exposureValue <= maxCompensation)
                    parameters.setExposureCompensation(exposureValue);
            }
            
            // isoIndex > 0 is tested first, so a null isoValues (index still 0) is never
            // dereferenced. Short lists, where length - 3 ≤ 0, also skip ISO.
            if (PhoneProperty.instance().isUseMetering_ISO() && isoIndex > 0 && isoIndex < isoValues.length) 
                setIso(parameters, isoValues[isoIndex]);
        } catch (Exception e) {}
    }

    /**
     * Also sets the activity brightness to 0.7. The first ISO entry chosen here is never picked by
     * applyExposure, which needs an index above 0.
     */
    public static void initCameraParams(CameraActivity activity, Camera.Parameters parameters) {
        try {
            activity.postBrightness(0.7F);
            if (parameters.get("iso-values") != null) {
                String[] isoValues = parameters.get("iso-values").split(",");
                if (isoValues != null) 
                    parameters.set("iso", isoValues[0]);
            }
            parameters.setExposureCompensation(0);
        } catch (Exception e) {}
    }
    
    /**
     * Result is truncated delta when it fits within max; otherwise current is returned unchanged.
     */
    private static int clampUp(int current, int max, float delta) {
        if (current + delta <= max) 
            current = (int) delta;
        else if (delta <= max)
            current = (int) delta;
        return current;
    }

    /**
     * Moves current down by delta when the result stays at or above -max. With current 0, as
     * applyExposure passes, both tests reduce to delta ≤ max and only the first branch runs: delta
     * 8 with max 12 gives -8, while delta 13 gives 0.
     */
    private static int clampDown(int current, int max, float delta) {
        if (current - delta >= -max)
            current = (int) (current - delta);
        else if (-delta >= -max)
            current = (int) delta;
        return current;
    }

    /**
     * A failing set leaves the previous ISO in place.
     */
    private static void setIso(Camera.Parameters parameters, String value) {
        try {
            parameters.set("iso", value);
        } catch (Exception e) {}
    }

    /**
     * Average of Y bytes in a meteringWidth square around (touchY, height-touchX), clipped to the frame
     * edges. A box clipped to zero area divides by zero.
     */
    public static int averageLuma(byte frame[], int width, int height, int touchX, int touchY) {
        // Touch coordinates are swapped and flipped onto the frame: touchY becomes the column and
        // height - touchX the row. For example, height 480 and touch (100, 200) give column 200,
        // row 380.
        int centerY = height - touchX;
        Point topLeft = new Point(touchY - CameraModule3.meteringWidth / 2, centerY - CameraModule3.meteringWidth / 2);
        if (topLeft.x < 0)
            topLeft.x = 0;
        if (topLeft.y < 0)
            topLeft.y = 0;
        Point bottomRight = new Point(CameraModule3.meteringWidth / 2 + touchY, centerY + CameraModule3.meteringWidth / 2);
        if (bottomRight.x > width)
            bottomRight.x = width;
        if (bottomRight.y > height)
            bottomRight.y = height;
        // Only the first width*height bytes are read, which is the Y plane of NV21; & 0xff turns
        // the signed byte into 0–255.
        long sum = 0L;
        for (int y1 = topLeft.y; y1 < bottomRight.y; y1++) {
            for (int x1 = topLeft.x; x1 < bottomRight.x; x1++) {
                sum = (frame[y1 * width + x1] & 0xff) + sum;
            }

        }

        return (int) (sum / ((bottomRight.y - topLeft.y) * (bottomRight.x - topLeft.x)));
    }

    /**
     * Needs a current GL context on the calling thread. GL's origin is bottom-left, so the row is
     * flipped as height - top - meteringWidth.
     */
    public static int readPixelLuma(int height, int x, int y) {
        System.currentTimeMillis();
        ByteBuffer buffer = ByteBuffer.allocate(CameraModule3.meteringWidth
                * CameraModule3.meteringWidth * 4);
        Point point = new Point(x - CameraModule3.meteringWidth / 2, y
                - CameraModule3.meteringWidth / 2);
        if (point.x < 0)
            point.x = 0;
        if (point.y < 0)
            point.y = 0;
        GLES20.glReadPixels(point.x, height - point.y - CameraModule3.meteringWidth,
                CameraModule3.meteringWidth, CameraModule3.meteringWidth, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        long sum = 0L;
        for (int n = 0; n < CameraModule3.meteringWidth * CameraModule3.meteringWidth; n++) {
            // The weights 54 + 183 + 19 sum to 256, and the shift applies to the whole sum because
            // + binds tighter than >>. This keeps the result in 0–255; for example, white gives
            // 255·256 >> 8 = 255.
            sum += (long) ((buffer.get(n * 4) & 0xff) * 54
                    + (buffer.get(n * 4 + 1) & 0xff) * 183 + (buffer.get(n * 4 + 2) & 0xff) * 19 >> 8);
        }

        return (int) (sum / (CameraModule3.meteringWidth * CameraModule3.meteringWidth));
    }

    /**
     * Decodes the NV21 frame, mirrors and rotates it, then averages luma in the square around (touchX,
     * touchY). Points outside the bitmap make getPixel throw.
     */
    public static int averageBitmapLuma(byte frame[], int width, int height, int touchX, int touchY) {
        System.currentTimeMillis();
        // Mirroring and rotating swaps width and height, so touchX and touchY are in the rotated
        // bitmap's coordinates.
        Bitmap bitmap = decodeYuv(frame, width, height);
        bitmap = rotateBitmap(bitmap);
        long sum = 0;
        for (int dx = 0; dx < CameraModule3.meteringWidth; dx++) {
            for (int dy = 0; dy < CameraModule3.meteringWidth; dy++) {
                Integer pixel = bitmap.getPixel(touchX - CameraModule3.meteringWidth / 2 + dx, touchY
                        - CameraModule3.meteringWidth / 2 + dy);
                int red = pixel.intValue() >> 16 & 0xff;
                int green = pixel.intValue() >> 8 & 0xff;
                // As in readPixelLuma, the >> 8 applies to the full weighted sum, giving 0–255 per
                // pixel.
                sum = ((pixel.intValue() & 0xff) * 19 + (red * 54 + green * 183) >> 8) + sum;
            }
        }

        bitmap.recycle();
        return (int) (sum / (CameraModule3.meteringWidth * CameraModule3.meteringWidth));
    }

    /**
     * Converts NV21 to a JPEG at quality 80 and decodes that, so the pixels carry some compression
     * loss compared with the raw frame.
     */
    private static Bitmap decodeYuv(byte data[], int width, int height) {
        Bitmap bitmap = null;
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        if (yuvImage != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, out);
            data = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    /**
     * Mirrors horizontally, then rotates 90°; a 640×480 bitmap comes back 480×640.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1F, 1.0F);
        matrix.postRotate(90F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }
}
