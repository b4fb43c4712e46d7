package com.tencent.camera;

import static org.junit.Assert.assertEquals;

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
 * and the one chosen there becomes the camera's filter. (The shot with it is not taken here: every
 * filter of this phone is a GPU filter, which the saver renders in an EGL context that
 * Robolectric doesn't have.)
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
    public void groupAndFilterChosenInTheFilterBar() {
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
        assertEquals(pencil.getTag(), ((CameraModule3) activity.getModule()).filterController.getCurrentFilter());
        assertEquals(pencil.getTag(), FilterPrefs.getLastFilter(activity));
    }
}
