package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


/** Watermark mode, from the mode chooser: the shot is reviewed with the mark that is saved with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class WaterPrintModeTest {

    @Before
    public void setUp() throws Exception {
        new CameraActivityTest().addBackCamera();
    }

    static WaterPrintMode openWatermarks(CameraActivity activity) {
        activity.findViewById(R.id.photo_pattern_switch_button).performClick();
        activity.moduleSelectionView.findViewById(R.id.camera_secondary_item).performClick();
        WaterPrintMode mode = (WaterPrintMode) activity.getModule();
        CameraActivityTest.waitFor(() -> mode.canStartCapture() && Shadows.shadowOf(
                mode.cameraController.getCameraDevice().getCamera()).isPreviewing());
        return mode;
    }

    /** The mark the review shows over the shot, as the watermark code drew it. */
    static Bitmap reviewedMark(CameraActivity activity) {
        activity.findViewById(R.id.shutter_button).performClick();
        CameraActivityTest.waitFor(() -> activity.findViewById(R.id.picture_preview_save) != null
                && activity.findViewById(R.id.picture_preview_save).isShown());
        android.graphics.drawable.Drawable mark = ((android.widget.ImageView) activity.findViewById(R.id.picture_preview_mark)).getDrawable();
        return ((android.graphics.drawable.BitmapDrawable) mark).getBitmap();
    }

    @Test
    public void watermarkedShotIsReviewedWithTheMark() {
        CameraActivity activity = CameraActivityTest.launch();
        openWatermarks(activity);
        Bitmap mark = reviewedMark(activity);
        // The first kind, text: its frame's colour fills the corner of the mark.
        assertEquals(0, com.tencent.camera.WaterPrint.LocationProvider.getInstance().getCurrentIndex());
        assertEquals(Color.rgb(250, 246, 230), mark.getPixel(0, 0) | 0xFF000000);
    }

    @Test
    public void eachKindOfMarkIsDrawnOverItsShot() {
        CameraActivity activity = CameraActivityTest.launch();
        openWatermarks(activity);
        android.support.v4.view.DirectionalViewPager pager =
                (android.support.v4.view.DirectionalViewPager) activity.findViewById(R.id.viewPager);
        java.util.Set<String> sizes = new java.util.HashSet<>();
        // Text, weather, air quality, altitude, date-time, time, lunar date.
        for (int kind = 0; kind < 7; kind++) {
            pager.setCurrentItem(kind);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(kind, com.tencent.camera.WaterPrint.LocationProvider.getInstance().getCurrentIndex());
            Bitmap mark = reviewedMark(activity);
            sizes.add(mark.getWidth() + "x" + mark.getHeight());
            activity.findViewById(R.id.picture_preview_cancel).performClick();
            WaterPrintMode mode = (WaterPrintMode) activity.getModule();
            CameraActivityTest.waitFor(mode::canStartCapture);
        }
        // Each kind lays out a mark of its own.
        assertEquals(7, sizes.size());
    }

    @Test
    public void editedTextIsStoredAndDrawnInTheMark() {
        CameraActivity activity = CameraActivityTest.launch();
        WaterPrintMode mode = openWatermarks(activity);
        Bitmap before = reviewedMark(activity);
        activity.findViewById(R.id.picture_preview_cancel).performClick();
        CameraActivityTest.waitFor(mode::canStartCapture);
        // A tap on the mark's text (WaterPrintGestureListener) opens the texts; "custom" opens the editor.
        mode.onEditClick(mode.getCurrentWaterPrint());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        activity.findViewById(R.id.camera_water_custom).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        ((android.widget.EditText) activity.findViewById(R.id.camera_water_textView)).setText("Hello");
        activity.findViewById(R.id.camera_water_ok).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("Hello", com.tencent.common.FilterRecordPrefs.getInstance().getString(
                com.tencent.camera.WaterPrint.LocationProvider.getInstance().getPrintTypeName(0), ""));
        Bitmap after = reviewedMark(activity);
        assertTrue(!before.sameAs(after));
    }
}
