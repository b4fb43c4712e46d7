package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqcamera.R;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // By finger: the group button, a group in the group bar, a filter in the filter bar.
        CameraActivityTest.tap(activity, activity.findViewById(R.id.filter_group_show_layout), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CameraActivityTest.tap(activity, activity.findViewById(R.id.group1), 120);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, FilterPrefs.getDefaultGroupId(activity));

        View bar = activity.findViewById(R.id.filter_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ViewGroup filters = bar.findViewById(R.id.filter_list);
        assertEquals(3, filters.getChildCount());
        View pencil = filters.getChildAt(1);
        CameraActivityTest.tap(activity, pencil, 120);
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

    @Test
    public void favouritePickedInTheFilterListShowsInTheFilterBar() {
        ActivityController<CameraActivity> camera = CameraActivityTest.start();
        CameraActivity activity = camera.get();
        activity.findViewById(R.id.filter_group_show_layout).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.group2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The filter bar's "more" opens the favourite filters, on the bar's group.
        activity.findViewById(R.id.filter_bar).findViewById(R.id.more).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        FilterListActivity2 list = Robolectric.buildActivity(FilterListActivity2.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        FilterManager.FilterGroup beauty = (FilterManager.FilterGroup) FilterManager.getFilterGroupList().get(1);
        BaseFilterDes picked = (BaseFilterDes) beauty.mFilterList.get(5);
        ArrayList<View> cells = new ArrayList<View>();
        list.findViewById(R.id.thumb_parent_pager).findViewsWithText(cells, picked.label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, cells.size());
        ((View) cells.get(0).getParent()).findViewById(R.id.filter_image).performClick();
        list.findViewById(R.id.top_right).performClick();
        assertTrue(list.isFinishing());

        // Back on the camera, its filter bar holds the stored favourite.
        camera.pause().stop();
        camera.restart().start().resume();
        CameraActivityTest.waitFor(() -> DirectionPanelTest.previewing(activity));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup filters = activity.findViewById(R.id.filter_bar).findViewById(R.id.filter_list);
        List<Object> shown = new ArrayList<Object>();
        for (int i = 0; i < filters.getChildCount(); i++) {
            shown.add(filters.getChildAt(i).getTag());
        }
        assertEquals(6, shown.size());
        assertTrue(shown.contains(picked));
    }

    @Test
    public void favouriteFiltersShowAgainAfterARotation() {
        ActivityController<FilterListActivity2> list = Robolectric.buildActivity(FilterListActivity2.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A rotation makes the screen, and its group and page fragments, again.
        RuntimeEnvironment.setQualifiers("+land");
        list.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BaseFilterDes filter = (BaseFilterDes) ((FilterManager.FilterGroup) FilterManager.getFilterGroupList().get(0)).mFilterList.get(0);
        boolean preferred = filter.isPrefered;
        ArrayList<View> cells = new ArrayList<View>();
        list.get().findViewById(R.id.thumb_parent_pager).findViewsWithText(cells, filter.label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, cells.size());
        // The cell is laid out where it shows, and a finger on it picks the group's own filter.
        View image = ((View) cells.get(0).getParent()).findViewById(R.id.filter_image);
        assertTrue(image.getWidth() > 0);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            list.get().dispatchTouchEvent(MotionEvent.obtain(now, now + action * 120, action, at[0] + 10, at[1] + 10, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        }
        assertEquals(!preferred, filter.isPrefered);
    }
}
