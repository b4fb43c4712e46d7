package com.tencent.camera;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;

import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The settings panel's preview direction: "wrong" turns the preview, "right" keeps the turn. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class DirectionPanelTest {

    @Before
    public void addCameras() throws Exception {
        new CameraActivityTest().addBackCamera();
    }

    @Test
    public void wrongTurnsBackPreviewAndRightStoresIt() {
        CameraActivity activity = CameraActivityTest.launch();
        int before = (Integer) PhotoSettings.getInstance().getSetting(PhotoSettings.backPreviewRotationKey);
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_setting_item).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.setting_preview_direction).performClick();
        activity.findViewById(R.id.back_photo_direction).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View panel = activity.findViewById(R.id.preview_direction);
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.findViewById(R.id.btn_wrong).performClick();
        CameraModule3 module = (CameraModule3) activity.getModule();
        assertEquals((before + 90) % 360, Shadows.shadowOf(
                module.cameraController.getCameraDevice().getCamera()).getDisplayOrientation() % 360);
        panel.findViewById(R.id.btn_right).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals((before + 90) % 360,
                ((Integer) PhotoSettings.getInstance().getSetting(PhotoSettings.backPreviewRotationKey)).intValue());
    }
}
