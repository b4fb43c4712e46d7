package com.tencent.gallery.app;

/**
 * The view a slot layout belongs to, asked to draw again when the layout moves.
 */
public interface ViewCallback {
    void invalidate();
}
