package com.tencent.gallery.ui;

/**
 * Told of a grid's events: a tap on an item, a press, the selection mode and the page shown.
 * Each event does nothing unless the subclass handles it.
 */
public abstract class GridListener {
    public void onItemClick(int index, int position, SlotItem item) {
    }

    public void onSelectionModeChanged(boolean selectionMode) {
    }

    public void onDown(int index) {
    }

    public void onPageChanged(int index) {
    }
}
