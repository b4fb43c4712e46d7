/*
 * Plain holder of the sizes, colors and offsets that AlbumLabelJob uses to build labels and
 * SlotRenderer uses to place them.
 */
package com.tencent.gallery.ui.timeline;

public class SlotLayout {
    public int backgroundColor;
    public int titleMaxWidth;
    public int titleColor;
    public int leftMargin;
    public int titleTextSize;
    public int countOffset;
    public int countColor;
    public int iconPadding;
    public int titleOffset;
    public int countTextSize;
    public int topPadding;
}
