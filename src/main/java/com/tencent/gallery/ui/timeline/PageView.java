package com.tencent.gallery.ui.timeline;

/**
 * A view that a gallery page shows.
 */
public interface PageView {
}
