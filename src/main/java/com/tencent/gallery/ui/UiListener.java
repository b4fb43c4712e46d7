package com.tencent.gallery.ui;

/**
 * Told of an album-set view's events: an event on an item, the phase (page) shown, the scroll
 * and the view's visibility. Each does nothing unless the subclass handles it.
 */
public abstract class UiListener {
    public void onItemEvent(int event, int index, UiItem item) {
    }

    public void onPhaseChanged(int phase) {
    }

    public void onScrollChanged(int position) {
    }

    public void onVisibilityChanged(boolean visible) {
    }
}
