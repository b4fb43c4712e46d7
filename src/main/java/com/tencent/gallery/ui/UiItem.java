package com.tencent.gallery.ui;

/**
 * What an album-set slot shows, as handed to the view's listener with an item event.
 */
public interface UiItem {
}
