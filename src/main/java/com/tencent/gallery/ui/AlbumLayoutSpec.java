package com.tencent.gallery.ui;

/**
 * How a slot grid is laid out: rows per orientation and the gap between slots, or a fixed slot
 * size with columns per orientation (fixedWidth -1 means not fixed).
 */
public class AlbumLayoutSpec {
    public int landRows;
    public int portraitRows;
    public int slotGap;
    public int slotOffset;
    public int fixedWidth = -1;
    public int fixedHeight = -1;
    public int landscapeColumns;
    public int portraitColumns;
    public int spacing;
    public int heightOffset;
}
