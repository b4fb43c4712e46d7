package com.tencent.gallery.ui.timeline;

import android.graphics.Rect;

import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.ThumbnailDrawer;

/**
 * One animated thumbnail. It starts at baseRect and heads to targetRect, which is refreshed each
 * frame.
 */
public class Tile {
    public Path2 item;
    public Rect baseRect;
    public Rect targetRect;
    public ThumbnailDrawer texture;

    // The position index of this item. We keep it updated when there
    // is a relayout. -1 means we don't need to draw this tile.
    public int index;
}
