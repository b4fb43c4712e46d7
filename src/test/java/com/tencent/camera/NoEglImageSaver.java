package com.tencent.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's EGL, which Robolectric lacks and can't shadow (javax.microedition
 * classes load outside its sandbox), for every test (robolectric.properties): the saver's GL
 * context for a filtered shot exists only as this count; the GL calls are Robolectric's no-ops and
 * the filter engine's stand-in draws nothing.
 */
@Implements(ImageSaver.class)
public class NoEglImageSaver {
    /** Contexts the savers set up. */
    static int contexts;

    @Implementation
    protected void initEgl() {
        contexts++;
    }

    @Implementation
    protected void releaseEgl() {
    }
}
