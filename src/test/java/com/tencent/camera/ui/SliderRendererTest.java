package com.tencent.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Zoom and exposure sliders on the overlay (720x1000: the bar runs from y 240 to 640): a touch on
 * the bar maps its height onto the range, top being the maximum; touches elsewhere pass on.
 */
@RunWith(RobolectricTestRunner.class)
public class SliderRendererTest {
    private RenderOverlay overlay;
    private final int[] last = {Integer.MIN_VALUE};

    @Before
    public void overlay() {
        overlay = new RenderOverlay(RuntimeEnvironment.getApplication());
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return overlay.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void zoomBarMapsATouchToAZoomIndex() {
        ZoomRenderer zoom = new ZoomRenderer(RuntimeEnvironment.getApplication());
        overlay.addRenderer(zoom);
        overlay.layout(0, 0, 720, 1000);
        zoom.setMaxZoom(10);
        zoom.setOnZoomChangedListener(new ZoomRenderer.OnZoomChangedListener() {
            @Override
            public void onZoomLevelChanged(int newZoom) {
                last[0] = newZoom;
            }

            @Override
            public void onZoomStart() {
            }

            @Override
            public void onZoomEnd() {
            }
        });
        float x = zoom.sliderBounds.centerX();
        assertFalse(touch(MotionEvent.ACTION_DOWN, x, 440));
        zoom.setVisible(true);
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, 440));
        assertEquals(5, last[0]);
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, 220));
        assertEquals(10, last[0]);
    }

    @Test
    public void exposureBarMapsATouchToAnExposureStep() {
        ExposureRenderer exposure = new ExposureRenderer(RuntimeEnvironment.getApplication());
        overlay.addRenderer(exposure);
        overlay.layout(0, 0, 720, 1000);
        exposure.setOnExposureChangedListener(new ExposureRenderer.OnExposureChangedListener() {
            @Override
            public void onExposureChanged(int value) {
                last[0] = value;
            }
        });
        exposure.setVisible(true);
        float x = exposure.barRect.centerX();
        assertFalse(touch(MotionEvent.ACTION_DOWN, 600, 440));
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, 340));
        assertEquals(50, last[0]);
        assertTrue(touch(MotionEvent.ACTION_DOWN, x, 660));
        assertEquals(-100, last[0]);
    }
}
