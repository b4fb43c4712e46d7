package com.tencent.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The filter group button opens the group bar; the chosen group's filters show in the filter bar,
 * and the one chosen there becomes the camera's filter, with which the next shot is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class LiveFilterTest {

    @Before
    public void setUp() throws Exception {
        new CameraActivityTest().addBackCamera();
        // A phone whose device profile keeps the live filters open: Robolectric's matches no
        // entry of the device config, which closes them and hides the group button.
        PhoneProperty.instance().setCloseFrontFilter(false);
    }

    @Test
    public void groupAndFilterChosenInTheFilterBar() throws Exception {
        CameraActivity activity = CameraActivityTest.launch();
        activity.findViewById(R.id.filter_group_show_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.group1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, FilterPrefs.getDefaultGroupId(activity));

        View bar = activity.findViewById(R.id.filter_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ViewGroup filters = bar.findViewById(R.id.filter_list);
        assertEquals(3, filters.getChildCount());
        View pencil = filters.getChildAt(1);
        pencil.performClick();
        CameraModule3 module = (CameraModule3) activity.getModule();
        assertEquals(pencil.getTag(), module.filterController.getCurrentFilter());
        assertEquals(pencil.getTag(), FilterPrefs.getLastFilter(activity));

        // The shot goes through the saver's filter step (in its GL context) and is stored.
        NoEglImageSaver.contexts = 0;
        activity.findViewById(R.id.shutter_button).performClick();
        CameraActivityTest.waitFor(() -> module.getThumbnailUri() != null);
        assertEquals(1, NoEglImageSaver.contexts);
        assertEquals(64, BitmapFactory.decodeStream(
                activity.getContentResolver().openInputStream(module.getThumbnailUri())).getWidth());
    }
}
