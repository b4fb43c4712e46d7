package com.tencent.camera.tool.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.hardware.Camera;

import com.tencent.camera.PhotoSettings;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/** The rotation written into a photo and the preview size the camera asks for. */
@RunWith(RobolectricTestRunner.class)
public class BaseCacheTest {

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void jpegRotationFollowsSensorDeviceOrientationAndTheUsersPhotoRotation() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        assertEquals(90, BaseCache.getJpegRotation(0, 0));
        assertEquals(180, BaseCache.getJpegRotation(0, 90));
        assertEquals(0, BaseCache.getJpegRotation(0, 270));
        assertEquals(90, BaseCache.getJpegRotation(0, -1));
        // The front camera is mirrored, so the device orientation turns it the other way.
        assertEquals(180, BaseCache.getJpegRotation(1, 90));
        assertEquals(270, BaseCache.getJpegRotation(1, 0));

        PhotoSettings.getInstance().putSetting(PhotoSettings.frontPhotoRotationKey, 90, false);
        assertEquals(0, BaseCache.getJpegRotation(1, 0));
        assertEquals(90, BaseCache.getJpegRotation(0, 0));
        PhotoSettings.getInstance().putSetting(PhotoSettings.frontPhotoRotationKey, 0, false);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void previewSizeTakesTheRatioThenTheHeightNearestTheScreensShortSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Camera camera = Camera.open();
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(1280, 720), camera.new Size(640, 480),
                camera.new Size(480, 360), camera.new Size(352, 288));
        assertEquals(sizes.get(2), BaseCache.getOptimalPreviewSize(activity, sizes, 4.0 / 3));
        assertEquals(sizes.get(0), BaseCache.getOptimalPreviewSize(activity, sizes, 16.0 / 9));
        // No size has the ratio: the nearest height wins.
        assertEquals(sizes.get(2), BaseCache.getOptimalPreviewSize(activity, sizes, 2.0));
        camera.release();
    }
}
