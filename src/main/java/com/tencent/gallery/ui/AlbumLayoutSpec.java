package com.tencent.gallery.ui;

/**
 * How a slot grid is laid out: the slots across per orientation (rows), the gap between slots and
 * the slot height past its width (offset), or a fixed slot size (fixedWidth -1 means not fixed).
 */
public class AlbumLayoutSpec {
    public int landRows;
    public int portraitRows;
    public int slotGap;
    public int slotOffset;
    public int fixedWidth = -1;
    public int fixedHeight = -1;
}
