package com.tencent.gallery.ui;

import android.graphics.Rect;

import com.tencent.gallery.app.ViewCallback;

/**
 * Places a grid's slots: their rectangles, the range visible at the scroll position, and which
 * slot a point falls on.
 */
public interface SlotLayout {
    /** The slot a point falls on; slotIndex is -1 for none. */
    class HitResult {
        public int slotIndex;
    }

    interface SlotLayoutListener {
        void onSlotSizeChanged(int width, int height);

        void onVisibleRangeChanged(int start, int end);
    }

    void setLayoutSpec(AlbumLayoutSpec spec);

    boolean setItemCount(int itemCount, boolean animate);

    int getItemCount();

    Rect getSlotRect(int index, Rect rect);

    int getSlotWidth();

    int getSlotHeight();

    void setSize(int width, int height);

    int getHeight();

    int getSpacing();

    void setScrollPosition(int position);

    int getScrollPosition();

    int getVisibleStart();

    int getVisibleEnd();

    HitResult hitTest(float x, float y);

    int getMaxScroll();

    int getContentLength();

    boolean update(long currentTimeMillis);

    void setCallback(ViewCallback view);

    void setListener(SlotLayoutListener listener);

    default int getTopPadding() {
        return 0;
    }

    default int getScrollLimit() {
        return getMaxScroll();
    }
}
