package com.tencent.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tap to focus: the ring's size (FocusManager's focus area is twice it) and its focus states. */
@RunWith(RobolectricTestRunner.class)
public class FocusRendererTest {

    @Test
    public void ringTakesItsSizeFromTheOverlayAndShowsTheFocusCycle() {
        RenderOverlay overlay = new RenderOverlay(RuntimeEnvironment.getApplication());
        FocusRenderer ring = new FocusRenderer();
        overlay.addRenderer(ring);
        assertEquals(0, ring.getWidth());

        overlay.layout(0, 0, 1000, 800);
        assertEquals(160, ring.getWidth());
        assertEquals(160, ring.getHeight());

        ring.showFocusing();
        assertTrue(ring.isFocusing());
        ring.showResult(true);
        assertFalse(ring.isFocusing());

        ring.setBlockFocus(true);
        ring.showFocusing();
        assertFalse(ring.isFocusing());
        ring.setBlockFocus(false);

        ring.setAutoFocus(false);
        ring.showFocusing();
        assertFalse(ring.isFocusing());
    }
}
