package com.tencent.gallery.ui;

/**
 * Easing of animation progress.
 */
public class EaseUtils {
    /** Fast at first, slowing to a stop: 1 - (1 - p)^3. */
    public static float interpolate(float progress) {
        float rest = 1f - progress;
        return 1f - rest * rest * rest;
    }
}
