/*
 * Lays out equally sized slots in a row-major grid, inset by a side padding on both sides, and
 * tracks which slot indices fall inside the current scroll window. setSize and setItemCount both
 * run updateLayout, which derives slot size from the layout spec, then column count and content
 * height, then the visible index range. setScrollPosition recomputes only the visible range.
 * getSlotRect and hitTest convert between indices and pixels using the same pitch (slot size plus
 * spacing), shifted by the current values of xAnimation and yAnimation. The layout spec must be
 * set before the first setSize or setItemCount, because updateLayout reads it.
 */
package com.tencent.gallery.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

import com.tencent.gallery.app.ViewCallback;
import com.tencent.qqcamera.R;

public class GridSlotLayout implements SlotLayout {

    private Context mContext;
    private AlbumLayoutSpec layoutSpec;

    private int mWidth;
    private int itemCount;
    private int spacing;
    private int slotWidth;
    private int slotHeight;
    private int rangeEnd;
    private int rangeStart;
    private int contentHeight;
    private int scrollPosition;
    private int columns;
    private SlotLayoutListener listener;
    /**
     * Read from a dimension resource in the constructor. It is added to the left edge of every
     * slot rect, subtracted from hit-test x, and removed twice from the width passed to setSize.
     */
    private int sidePadding = 0;

    /**
     * Their current values offset every slot rect and hit test, and update advances both.
     */
    private PressAnimation yAnimation = new PressAnimation();
    private PressAnimation xAnimation = new PressAnimation();

    public GridSlotLayout(Context context) {
        mContext = context;
        sidePadding = context.getResources().getDimensionPixelOffset(
                R.dimen.albumset_myslot_gap);
    }

    @Override
    public void setLayoutSpec(AlbumLayoutSpec spec) {
        layoutSpec = spec;
    }

    @Override
    public boolean setItemCount(int count, boolean animate) {

        if (count == this.itemCount) {
            return false;
        }
        // Going from zero items to some does not enable the animations here; only a change from a
        // nonzero count does.
        if (this.itemCount != 0) {
            xAnimation.setEnabled(true);
            yAnimation.setEnabled(true);
        }
        this.itemCount = count;
        int oldModeX = xAnimation.getMode();
        int oldModeY = yAnimation.getMode();
        updateLayout();

        return oldModeY != yAnimation.getMode() || oldModeX != xAnimation.getMode();
    }

    @Override
    public Rect getSlotRect(int index, Rect rect) {
        int row = index / columns;
        int col = index - columns * row;
        int xoffset = xAnimation.get() + col * (slotWidth + spacing) + sidePadding;
        int yoffset = yAnimation.get() + row * (slotHeight + spacing);
        rect.set(xoffset, yoffset, xoffset + slotWidth, yoffset + slotHeight);
        return rect;
    }

    @Override
    public int getSlotWidth() {
        return slotWidth;
    }

    @Override
    public int getSlotHeight() {
        return slotHeight;
    }

    private void computeSlotLayout(int parentHeight, int parentWidth, int slotWidth,
            int slotHeight, int[] yoffsets) {
        // n slots need n*w + (n-1)*s pixels, so n = (W + s) / (w + s). For example, W 460, w 100
        // and s 10 give 470 / 110 = 4 columns. At least one column is kept even when a slot is
        // wider than the parent.
        columns = (parentWidth + spacing) / (spacing + slotWidth);
        if (columns == 0) {
            columns = 1;
        }

        // With fewer items than columns, centring uses only the occupied columns. With no items,
        // usedColumn is 0 and the used width becomes -spacing.
        int usedColumn = Math.min(columns, itemCount);
        int xUsedSlotWidth = usedColumn * slotWidth + (usedColumn - 1) * spacing;
        yoffsets[0] = (parentWidth - xUsedSlotWidth) / 2;

        // Ceiling division: 9 items in 4 columns give 3 rows. With no items, rows is 0 and
        // contentHeight is -spacing, which getMaxScroll clamps to 0.
        int rows = (itemCount + columns - 1) / columns;
        contentHeight = rows * slotHeight + (rows - 1) * spacing;

        // A vertical offset exists only when the content is shorter than the parent; otherwise it
        // is 0.
        int visibleRatio = Math.max(0, (parentHeight - contentHeight) / 2);
        yoffsets[1] = visibleRatio;
    }

    private void updateLayout() {
        Configuration config = mContext.getResources().getConfiguration();
        int orientation = config.orientation;
        int columnNumber = 0;

        // A fixed width in the spec overrides the column-based sizing and sets spacing to zero.
        if (layoutSpec.fixedWidth != -1) {
            spacing = 0;
            slotWidth = layoutSpec.fixedWidth;
            slotHeight = layoutSpec.fixedHeight;
        } else {
            // Orientation selects which spec count is used as the number of columns. That count
            // must be positive here, or the division below fails.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columnNumber = layoutSpec.landRows;
            } else {
                columnNumber = layoutSpec.portraitRows;
            }

            spacing = layoutSpec.slotGap;
            // The columns and the gaps between them share the padded width. For example, mWidth
            // 720, gap 4 and 4 columns give (720 - 12) / 4 = 177. Widths that would fall below 1
            // are clamped to 1.
            slotWidth = Math.max(1, (mWidth - spacing * (columnNumber - 1)) / columnNumber);
            slotHeight = slotWidth + layoutSpec.slotOffset;
        }
        // The listener hears the new slot size before columns, content height and the visible
        // range are recomputed.
        if (listener != null) {
            listener.onSlotSizeChanged(slotWidth, slotHeight);
        }

        int offsets[] = new int[2];
        computeSlotLayout(mHeight, mWidth, slotWidth, slotHeight, offsets);

        // Every layout pass sets these modes, and setItemCount compares against them to decide its
        // return value.
        yAnimation.setMode(2);
        xAnimation.setMode(0);

        updateVisibleRange();
    }

    private int mHeight;

    @Override
    public void setSize(int width, int height) {
        // Slots are laid out inside the width that remains after the side padding on both sides.
        mWidth = width - sidePadding * 2;
        mHeight = height;
        updateLayout();
    }

    private void updateVisibleRange() {
        int position = scrollPosition;
        // start is the first index of the row that contains the top edge. end is one past the last
        // row that the bottom edge reaches, rounded up and clamped to itemCount. For example,
        // pitch 181, scroll 400, height 800 and 4 columns give start 4 * (400 / 181) = 8 and end 4
        // * (1380 / 181) = 28.
        int start = Math.max(0, columns * (position / (slotHeight + spacing)));
        int visibileLength = mHeight;
        position += visibileLength;
        int end = Math.min(itemCount,
                columns * ((position + slotHeight + spacing - 1) / (slotHeight + spacing)));
        setVisibleRange(start, end);
    }

    @Override
    public void setScrollPosition(int position) {
        // An unchanged position causes no range recomputation or listener call.
        if (this.scrollPosition == position) {
            return;
        }
        this.scrollPosition = position;
        updateVisibleRange();
    }

    public void setVisibleRange(int start, int end) {
        if (start == rangeStart && end == rangeEnd) {
            return;
        }

        // An empty or inverted range is stored as 0..0. The listener is called only when the
        // incoming pair differs from the stored one.
        if (start < end) {
            rangeStart = start;
            rangeEnd = end;
        } else {
            rangeStart = rangeEnd = 0;
        }

        if (listener != null) {
            listener.onVisibleRangeChanged(rangeStart, rangeEnd);
        }
    }

    @Override
    public int getVisibleStart() {
        return rangeStart;
    }

    @Override
    public int getVisibleEnd() {
        return rangeEnd;
    }

    @Override
    public HitResult hitTest(float x, float y) {
        // View coordinates become content coordinates: remove the padding, add the scroll, then
        // remove the animation offsets. Points above or left of the grid give -1.
        int xi = Math.round(x) - sidePadding;
        int yi = Math.round(y) + scrollPosition;
        int dx = xi - xAnimation.get();
        int dy = yi - yAnimation.get();
        HitResult result = new HitResult();
        result.slotIndex = -1;
        if (dx >= 0 && dy >= 0) {
            int col = dx / (slotWidth + spacing);
            int row = dy / (slotHeight + spacing);
            // The remainder checks reject points in the gaps between slots. For example, with
            // pitch 110 and width 100, dx 215 gives col 1 and remainder 105, which lands in a gap.
            // Cells past itemCount in the last partial row also give -1.
            if (col < columns && dx % (slotWidth + spacing) < slotWidth
                    && dy % (slotHeight + spacing) < slotHeight) {
                int index = columns * row + col;
                result.slotIndex = index < itemCount ? index : -1;
            }
        }
        return result;
    }

    @Override
    public int getMaxScroll() {
        // Content that fits in the view gives a maximum scroll of 0.
        int m = contentHeight - mHeight;
        return m <= 0 ? 0 : m;
    }

    @Override
    public boolean update(long currentTimeMillis) {
        // The non-short-circuit | always advances both animations. The result is true if either
        // update call returned true.
        return yAnimation.update(currentTimeMillis) | xAnimation.update(currentTimeMillis);
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getSpacing() {
        return spacing;
    }

    @Override
    public int getScrollPosition() {
        return scrollPosition;
    }

    @Override
    public int getContentLength() {
        return contentHeight;
    }

    @Override
    public void setCallback(ViewCallback view) {

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void setListener(SlotLayoutListener mListener) {
        listener = mListener;
    }
}
