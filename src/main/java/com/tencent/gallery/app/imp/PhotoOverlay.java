package com.tencent.gallery.app.imp;

import android.view.View;

/**
 * The bars over the photo page. Full screen hides them; while deactivated (during a transition)
 * a change is kept and shown on activate.
 */
class PhotoOverlay {
    private final ActionBarController bars;
    private boolean fullscreen;
    private boolean active = true;

    PhotoOverlay(ActionBarController bars) {
        this.bars = bars;
    }

    boolean isFullscreen() {
        return fullscreen;
    }

    void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (active) apply();
    }

    void activate() {
        active = true;
        apply();
    }

    void deactivate() {
        active = false;
    }

    private void apply() {
        int visibility = fullscreen ? View.INVISIBLE : View.VISIBLE;
        bars.applyTopBarVisibility(visibility, true);
        bars.applyFootBarVisibility(visibility, true);
    }
}
