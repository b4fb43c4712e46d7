package com.tencent.gallery.ui.timeline;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.OverScroller;

import com.tencent.gallery.ui.EdgeView;

import java.util.ArrayList;

/**
 * Where the picture of a photo view stands: its box's scale, the range its x may scroll in at a
 * scale (minX..maxX), the scrollers of drags and flings, and the edge pull at the ends.
 */
class PositionController {
    /** Duration of each animation kind, in ms. */
    static final int[] ANIMATION_DURATIONS = {0, 0, 180, 300, 0, 0, 0, 0, 0, 400};
    /** Scaling about the centre of the view. */
    static final PointF defaultFocus = new PointF(0.5f, 0.5f);

    final OverScroller scroller;
    final FlingScroller flingScroller = new FlingScroller();
    final ArrayList<Box> boxes = new ArrayList<Box>();
    final EdgeView edgeView = new EdgeView();
    final Rect focusRect = new Rect();
    int viewWidth;
    int viewHeight;
    int imageWidth;
    int minX;
    int maxX;
    /** How far x moves per unit of scale. */
    float pixelsPerScale;
    boolean hasFocusRect;
    boolean fixedMode;
    boolean snapBackDisabled;
    boolean allowOverScale = true;
    boolean canScrollBeyondMin;
    boolean canScrollBeyondMax;

    PositionController(Context context) {
        scroller = new OverScroller(context);
        boxes.add(new Box());
    }

    void setSize(int viewWidth, int viewHeight, int imageWidth) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.imageWidth = imageWidth;
        pixelsPerScale = imageWidth / 2f;
        Box box = boxes.get(0);
        box.minScale = imageWidth > 0 ? Math.min(1f, (float) viewWidth / imageWidth) : 1f;
        box.currentScale = Math.max(box.currentScale, box.minScale);
        calculateBounds(box.currentScale);
    }

    boolean fitsWidth(float scale) {
        return imageWidth * scale <= viewWidth;
    }

    /** The x range at the scale: none when the picture fits, else half the overflow each way. */
    void calculateBounds(float scale) {
        int overflow = Math.max(0, Math.round(imageWidth * scale) - viewWidth);
        minX = -overflow / 2;
        maxX = overflow - overflow / 2;
    }

    void applyScale(float scale, PointF focus) {
        boxes.get(0).currentScale = scale;
        calculateBounds(scale);
    }

    /** A fling decelerating evenly from its velocity to a stop over its duration. */
    static class FlingScroller {
        private int startX;
        private float velocity;
        private int durationMs;
        private float progress;

        void fling(int startX, float velocity, int durationMs) {
            this.startX = startX;
            this.velocity = velocity;
            this.durationMs = durationMs;
            progress = 0f;
        }

        void advance(float progress) {
            this.progress = progress;
        }

        int getCurrX() {
            if (durationMs <= 0) return startX;
            float t = durationMs * progress / 1000f;
            float total = durationMs / 1000f;
            return startX + Math.round(velocity * (t - t * t / (2 * total)));
        }

        float getCurrVelocity() {
            return Math.abs(velocity) * (1f - progress);
        }
    }
}
