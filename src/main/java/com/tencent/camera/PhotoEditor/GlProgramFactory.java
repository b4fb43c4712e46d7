package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;
import android.util.Log;

/**
 * The photo view's GL drawing. The drawing itself belongs to the GL host (there is no shader
 * program here); this class keeps what is to be drawn in a GlState: the photo fitted into the view,
 * then zoomed and panned, its alpha and its pixels.
 */
public class GlProgramFactory {
    private static final String TAG = "GlProgramFactory";

    public static void initGl() {
    }

    public static GlState createState() {
        return new GlState();
    }

    public static void clearFrame() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** Fits the image into the view, centred, at scale 1, with no offset and no turn. */
    public static void resetSize(GlState state, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        state.scale = 1f;
        state.offsetX = 0f;
        state.offsetY = 0f;
        state.rotation = 0f;
        state.flipX = 0f;
        state.flipY = 0f;
        place(state, imageWidth, imageHeight, viewWidth, viewHeight);
    }

    public static void setScale(GlState state, int imageWidth, int imageHeight, int viewWidth, int viewHeight, float scale) {
        state.scale = scale;
        place(state, imageWidth, imageHeight, viewWidth, viewHeight);
    }

    public static void setOffset(GlState state, int imageWidth, int imageHeight, int viewWidth, int viewHeight,
            float offsetX, float offsetY) {
        state.offsetX = offsetX;
        state.offsetY = offsetY;
        place(state, imageWidth, imageHeight, viewWidth, viewHeight);
    }

    /** Turns the image about its centre by the given degrees. */
    public static void setRotation(GlState state, float degrees) {
        state.rotation = degrees;
    }

    /** Turns the image about its vertical (angleX) and horizontal (angleY) axes, in degrees. */
    public static void setFlip(GlState state, float angleX, float angleY) {
        state.flipX = angleX;
        state.flipY = angleY;
    }

    /** Shows the image in the given view rectangle. */
    public static void setRect(GlState state, int imageWidth, int imageHeight, int viewWidth, int viewHeight, RectF rect) {
        state.displayRect.set(rect);
    }

    public static void setAlpha(GlState state, int alpha) {
        state.alpha = alpha;
    }

    public static void uploadBitmap(GlState state, int[] pixels, int viewWidth, int viewHeight) {
        state.pixels = pixels;
    }

    private static void place(GlState state, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        float fit = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight) * state.scale;
        float w = imageWidth * fit;
        float h = imageHeight * fit;
        float left = (viewWidth - w) / 2 + state.offsetX;
        float top = (viewHeight - h) / 2 + state.offsetY;
        state.displayRect.set(left, top, left + w, top + h);
    }
}
