package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The direction panel: the preview direction and the photo rotation are stored and used. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class DirectionPanelTest {

    @Before
    public void setUp() throws Exception {
        new CameraActivityTest().addBackCamera();
        for (String key : new String[] {PhotoSettings.backPreviewRotationKey, PhotoSettings.photoRotationKey,
                PhotoSettings.frontPhotoRotationKey}) {
            PhotoSettings.getInstance().putSetting(key, 0);
        }
    }

    static void openDirectionSettings(CameraActivity activity) {
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_setting_item).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        activity.findViewById(R.id.setting_preview_direction).performClick();
    }

    @Test
    public void previewDirectionIsTurnedStoredAndUsedByTheNextPreview() {
        ActivityController<CameraActivity> screen = CameraActivityTest.start();
        CameraActivity activity = screen.get();
        openDirectionSettings(activity);
        activity.findViewById(R.id.back_photo_direction).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.preview_direction).isShown());
        // "Wrong" turns the preview a quarter; "right" keeps it.
        activity.findViewById(R.id.btn_wrong).performClick();
        CameraModule3 module = (CameraModule3) activity.getModule();
        assertEquals(90, Shadows.shadowOf(module.cameraController.getCameraDevice().getCamera()).getDisplayOrientation());
        activity.findViewById(R.id.btn_right).performClick();
        assertFalse(activity.findViewById(R.id.preview_direction).isShown());
        assertEquals(90, PhotoSettings.getInstance().getSetting(PhotoSettings.backPreviewRotationKey));

        // Back on the camera later, the preview opens turned as stored.
        screen.pause().stop();
        screen.restart().start().resume();
        CameraActivityTest.waitFor(() -> previewing(activity));
        CameraModule3 reopened = (CameraModule3) activity.getModule();
        assertEquals(90, Shadows.shadowOf(reopened.cameraController.getCameraDevice().getCamera()).getDisplayOrientation());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void photoDirectionTurnIsStoredForTheBackCameraAndTurnsTheNextShot() throws Exception {
        CameraActivity activity = CameraActivityTest.launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        openDirectionSettings(activity);
        activity.findViewById(R.id.photo_mode_item_back).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.shutter_button).performClick();
        CameraActivityTest.waitFor(() -> activity.findViewById(R.id.dialog_button_ok) != null
                && activity.findViewById(R.id.dialog_button_ok).isShown());
        // The review fills the screen, with the bar that would cover its buttons put away.
        View review = activity.findViewById(R.id.photo_view);
        assertEquals(activity.findViewById(R.id.main_content).getHeight(), review.getHeight());
        assertFalse(activity.findViewById(R.id.bottom_bar_container).isShown());

        // Turned a quarter and kept by finger: the controls are back and the turn is the back camera's.
        CameraActivityTest.tap(activity, activity.findViewById(R.id.flip_90), 120);
        CameraActivityTest.tap(activity, activity.findViewById(R.id.dialog_button_ok), 120);
        assertTrue(activity.findViewById(R.id.shutter_button).isShown());
        assertTrue(activity.findViewById(R.id.photo_pattern_switch_button).isShown());
        assertEquals(90, PhotoSettings.getInstance().getSetting(PhotoSettings.photoRotationKey));
        assertEquals(0, PhotoSettings.getInstance().getSetting(PhotoSettings.frontPhotoRotationKey));

        // The next shot is turned by it: the camera writes its JPEG turned by the rotation asked.
        CameraActivityTest.waitFor(module::canStartCapture);
        Uri reviewed = module.getThumbnailUri();
        activity.findViewById(R.id.shutter_button).performClick();
        CameraActivityTest.waitFor(() -> module.getThumbnailUri() != null && !module.getThumbnailUri().equals(reviewed));
        assertEquals(90, module.cameraController.getCameraDevice().getCamera().getParameters().getInt("rotation"));
    }

    static boolean previewing(CameraActivity activity) {
        CameraModule3 module = (CameraModule3) activity.getModule();
        return module.canStartCapture() && module.cameraController.getCameraDevice() != null
                && Shadows.shadowOf(module.cameraController.getCameraDevice().getCamera()).isPreviewing();
    }
}
