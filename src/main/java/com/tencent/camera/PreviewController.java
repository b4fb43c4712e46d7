package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * Slides QQCamera's setting bar (the panel's content) down over the preview and back up. A drag
 * down on the control view opens it, a drag up closes it; the preview's touch is locked while the
 * bar is open.
 */
class PreviewController {
    /** How far, in pixels, a drag must go before it moves the bar. */
    static final int DRAG_SLOP = 24;

    final QQCamera camera;
    ToolPanel listener;
    private boolean opened;
    private float downY;

    PreviewController(QQCamera camera) {
        this.camera = camera;
    }

    void setListener(ToolPanel listener) {
        this.listener = listener;
    }

    boolean isOpened() {
        return opened;
    }

    /** Shows the bar below the given top: its wrap (the handle) is placed there, the bar in it. */
    void open(int top) {
        listener.getContentView().setVisibility(View.VISIBLE);
        listener.getHandleView().setTranslationY(Math.max(top, 0));
        listener.showPanel();
        listener.disablePreviewTouch();
        opened = true;
    }

    void close() {
        listener.getContentView().setVisibility(View.GONE);
        listener.enablePreviewTouch();
        listener.reset();
        opened = false;
    }

    /** Takes the gesture away from the controls once it is a vertical drag. */
    boolean handleInterceptTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - downY) > DRAG_SLOP;
    }

    boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > DRAG_SLOP && !opened) {
                open(camera.barAngle);
            } else if (dy < -DRAG_SLOP && opened) {
                close();
            }
        }
        return true;
    }
}
