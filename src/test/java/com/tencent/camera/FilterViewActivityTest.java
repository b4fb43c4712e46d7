package com.tencent.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.qqcamera.R;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The filter preview: one filter on the sample picture, the original while the picture is held.
 * Nothing in the program starts the screen; it is started with the extras it reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FilterViewActivityTest.InvertingGpu.class)
public class FilterViewActivityTest {

    /**
     * The GPU pass of a filter over a picture, which the filter engine's stand-in leaves as it is:
     * here the picture comes back inverted, so that the filtered one tells from the original.
     */
    @Implements(GLUtils.class)
    public static class InvertingGpu {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            if (bitmap.isMutable()) {
                bitmap.setPixels(inverted(bitmap), 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    @Test
    public void filterShownOnTheSampleAndTheOriginalWhileHeld() {
        BaseFilterDes filter = (BaseFilterDes) ((FilterManager.FilterGroup) FilterManager.getFilterGroupList().get(1)).mFilterList.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterViewActivity.class)
                .putExtra("FilterName", filter.getName()).putExtra("groupIndex", 1);
        FilterViewActivity screen = Robolectric.buildActivity(FilterViewActivity.class, intent).setup().get();
        // The filter given, a favourite as the first of its group is on a new install.
        assertEquals(filter.label, ((TextView) screen.findViewById(R.id.middle_text)).getText().toString());
        assertEquals(screen.getString(R.string.filter_cancel_add), ((TextView) screen.findViewById(R.id.btn_manager)).getText().toString());
        // The view's GL side, run as the host's GL thread would.
        GLSurfaceView.Renderer gl = ReflectionHelpers.getField(screen.photoView, "renderer");
        gl.onSurfaceCreated(null, null);
        gl.onSurfaceChanged(null, 480, 640);
        int[] original = pixels(screen.bitmap);

        draw(gl);
        assertArrayEquals(inverted(screen.bitmap), screen.photoView.getImage().getPixels());
        assertEquals(R.drawable.compare_image_normal, Shadows.shadowOf(screen.compareText.getBackground()).getCreatedFromResId());

        touch(screen, MotionEvent.ACTION_DOWN);
        draw(gl);
        assertArrayEquals(original, screen.photoView.getImage().getPixels());
        assertEquals(R.drawable.compare_image_pressed, Shadows.shadowOf(screen.compareText.getBackground()).getCreatedFromResId());

        touch(screen, MotionEvent.ACTION_UP);
        draw(gl);
        assertArrayEquals(inverted(screen.bitmap), screen.photoView.getImage().getPixels());
        assertEquals(R.drawable.compare_image_normal, Shadows.shadowOf(screen.compareText.getBackground()).getCreatedFromResId());
    }

    static void draw(GLSurfaceView.Renderer gl) {
        gl.onDrawFrame(null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(FilterViewActivity screen, int action) {
        long now = SystemClock.uptimeMillis();
        screen.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static int[] inverted(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] ^= 0x00ffffff;
        }
        return pixels;
    }
}
