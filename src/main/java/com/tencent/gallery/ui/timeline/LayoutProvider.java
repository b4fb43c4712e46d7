/*
 * Maps items to layout indexes, and layout indexes to on-screen rectangles.
 */
package com.tencent.gallery.ui.timeline;

import android.graphics.Rect;

import com.tencent.gallery.data.Path2;

public interface LayoutProvider {
    public abstract int indexOf(Path2 item);
    public abstract Rect rectAt(int index);
}
