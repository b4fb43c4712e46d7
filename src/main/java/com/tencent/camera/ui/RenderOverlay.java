package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.gallery.anim.TweenAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The view over the camera preview that draws the renderers (focus ring, zoom and exposure bars,
 * face frames) in the order they were added, steps their animations on each frame and offers a
 * touch to the topmost renderer first.
 */
public class RenderOverlay extends View {
    private final List<OverlayRenderer> renderers = new ArrayList<OverlayRenderer>();

    public RenderOverlay(Context context) {
        super(context);
    }

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(OverlayRenderer renderer) {
        renderers.add(renderer);
        renderer.setOverlay(this);
        if (getWidth() > 0) {
            renderer.layout(0, 0, getWidth(), getHeight());
        }
        update();
    }

    public void remove(OverlayRenderer renderer) {
        renderers.remove(renderer);
        renderer.setOverlay(null);
        update();
    }

    public void update() {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (OverlayRenderer renderer : renderers) {
            renderer.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = renderers.size() - 1; i >= 0; i--) {
            if (renderers.get(i).onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        boolean animating = false;
        for (OverlayRenderer renderer : new ArrayList<OverlayRenderer>(renderers)) {
            TweenAnimation animation = renderer.getActiveAnimation();
            if (animation != null) {
                animating |= animation.update(now);
            }
            renderer.draw(canvas);
        }
        if (animating) {
            invalidate();
        }
    }
}
