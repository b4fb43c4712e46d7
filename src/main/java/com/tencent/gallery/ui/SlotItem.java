package com.tencent.gallery.ui;

/**
 * What a grid slot shows, as handed to the grid's listener with a tap.
 */
public interface SlotItem {
}
