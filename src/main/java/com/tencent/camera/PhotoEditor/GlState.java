package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

/**
 * What the photo view shows on its GL surface: the photo's place in the view (after fit, zoom and
 * pan), its alpha, and the pixels last uploaded.
 */
public class GlState {
    public final RectF displayRect = new RectF();
    public float scale = 1f;
    public float offsetX;
    public float offsetY;
    /** A turn of the photo about its centre, in degrees, shown while a rotation is previewed. */
    public float rotation;
    /**
     * Turns about the vertical and horizontal axes, in degrees (180 shows a mirror), while a flip
     * is previewed.
     */
    public float flipX;
    public float flipY;
    public int alpha = 255;
    public int[] pixels;
}
