package com.tencent.gallery.ui.timeline;

import android.content.Context;
import android.graphics.Rect;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.ImageTexture;
import com.tencent.gallery.ui.Texture;

/**
 * Draws the slots of a SlotView: the view calls prepareDrawing once a frame and renderSlot for
 * each visible slot; the return value's bit 2 asks for another frame. The overlays are solid
 * fills over the slot.
 */
public abstract class AbstractSlotView {
    private static final int PRESS_COLOR = 0x6633B5E5;
    private static final int SELECTED_COLOR = 0x8033B5E5;
    private static final int UNSELECTED_COLOR = 0x40000000;
    private static final int BADGE_COLOR = 0xCC000000;
    private static final int FAVORITE_COLOR = 0xFFE5C233;
    private static final int GIF_COLOR = 0xCC2E7D32;
    private static final int INDICATOR_COLOR = 0xFFFFFFFF;
    protected final Context mContext;
    private final int mBadgeSize;

    protected AbstractSlotView(Context context) {
        mContext = context;
        mBadgeSize = Math.round(20 * context.getResources().getDisplayMetrics().density);
    }

    public void prepareDrawing() {
    }

    public int renderSlot(GLCanvas canvas, int index, int pass, int width, int height) {
        return drawSlot(canvas, index, pass, width, height);
    }

    public int drawSlot(GLCanvas canvas, int index, int pass, int width, int height) {
        return 0;
    }

    public void updateActive() {
    }

    public void onVisibleRangeChanged(int visibleStart, int visibleEnd) {
    }

    public void onPreloadRangeChanged(int visibleStart, int visibleEnd) {
    }

    public void onLayoutChanged(int filmModeIndex, int stripCount) {
    }

    /** Draws the content rotated about its centre to fit the rectangle. */
    protected void drawContent(GLCanvas canvas, ImageTexture content, int x, int y, int width,
            int height, int rotation) {
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        canvas.translate(x + width / 2, y + height / 2);
        if (rotation != 0) {
            canvas.rotate(rotation, 0, 0, 1);
            if (rotation % 180 != 0) {
                int t = width;
                width = height;
                height = t;
            }
        }
        content.draw(canvas, -width / 2, -height / 2, width, height);
        canvas.restore();
    }

    /** Draws the frame around the rectangle, its border outside it. */
    protected void drawFrame(GLCanvas canvas, Rect border, Texture frame, int x, int y,
            int width, int height) {
        frame.draw(canvas, x - border.left, y - border.top, width + border.left + border.right,
                height + border.top + border.bottom);
    }

    protected void drawPressEffect(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, PRESS_COLOR);
    }

    protected void drawHighlight(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, PRESS_COLOR);
    }

    protected void drawSelected(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, SELECTED_COLOR);
    }

    protected void drawUnselected(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, UNSELECTED_COLOR);
    }

    /** A stacked edge under a group of albums. */
    protected void drawGroupIndicator(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x + mBadgeSize / 4, y + height, width - mBadgeSize / 2, mBadgeSize / 4,
                BADGE_COLOR);
    }

    protected void drawVideoBadge(GLCanvas canvas, int width, int height) {
        canvas.fillRect(0, height - mBadgeSize, width, mBadgeSize, BADGE_COLOR);
    }

    protected void drawGifBadge(GLCanvas canvas, int width, int height) {
        canvas.fillRect(width - mBadgeSize, height - mBadgeSize, mBadgeSize, mBadgeSize, GIF_COLOR);
    }

    protected void drawVideoOverlay(GLCanvas canvas, int width, int height) {
        drawVideoBadge(canvas, width, height);
    }

    protected void drawGifOverlay(GLCanvas canvas, int width, int height) {
        drawGifBadge(canvas, width, height);
    }

    /** Marks a slot whose image has loaded: a thin line along its bottom. */
    protected void drawStateOverlay(GLCanvas canvas, int width, int height) {
        canvas.fillRect(0, height - mBadgeSize / 10, width, mBadgeSize / 10, PRESS_COLOR);
    }

    protected void drawSelectedOverlay(GLCanvas canvas, int width, int height) {
        drawSelected(canvas, 0, 0, width, height);
    }

    protected void drawUnselectedOverlay(GLCanvas canvas, int width, int height) {
        drawUnselected(canvas, 0, 0, width, height);
    }

    protected void drawSelectionIndicator(GLCanvas canvas, int width, int height) {
        canvas.fillRect(width - mBadgeSize, 0, mBadgeSize, mBadgeSize, INDICATOR_COLOR);
    }

    protected void drawFavoriteOverlay(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, mBadgeSize, mBadgeSize, FAVORITE_COLOR);
    }
}
