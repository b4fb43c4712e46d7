package com.tencent.gallery.ui.timeline;

/**
 * Decides which slots are drawn: an animation that draws a slot itself keeps it from the grid.
 */
public interface ItemFilter {
    boolean accept(int index);
}
