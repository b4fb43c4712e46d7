package com.tencent.playpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Overlay above the puzzle cells, in the frame's coordinates. It draws the frame around the
 * highlighted cell and, while a long-pressed cell is dragged, around the cell under the finger.
 * Dropping the dragged cell on another cell makes the two photos change places.
 */
public class PuzzleTopView extends View {

    public interface PuzzleTopViewInterface {
        PuzzleCellLayout getCellLayout(int id);

        PuzzleCellView getCellView(int id);

        Rect getCellRect(int id);

        int getSelectedCell();

        void bringCellsToFront();

        int getImageCount();

        void applyFrameLayout(int id, int duration);
    }

    private PuzzleTopViewInterface listener;
    private Rect highlight;
    private Point touchPoint;
    private final Drawable frame;

    public PuzzleTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame = context.getResources().getDrawable(R.drawable.puzzle_cell_bg);
    }

    public void setListener(PuzzleTopViewInterface listener) {
        this.listener = listener;
    }

    /**
     * Highlights rect (null: nothing). With drop set, a drag that ends over another cell swaps the
     * photos of the selected cell and that cell, which then becomes the selected one.
     */
    public void setHighlight(Rect rect, boolean drop) {
        if (drop && touchPoint != null && listener != null) {
            int from = listener.getSelectedCell();
            int to = cellAt(touchPoint);
            PuzzleCellView fromView = listener.getCellView(from);
            PuzzleCellView toView = listener.getCellView(to);
            if (to != from && fromView != null && toView != null) {
                Uri uri = fromView.getImageUri();
                fromView.setImageUri(toView.getImageUri());
                toView.setImageUri(uri);
                touchPoint = null;
                listener.applyFrameLayout(to, 0);
                return;
            }
        }
        touchPoint = null;
        highlight = rect;
        invalidate();
    }

    /** Follows the finger of a long-press drag; the first point brings the cells in order. */
    public void updateTouchPoint(Point p) {
        if (touchPoint == null && listener != null) {
            listener.bringCellsToFront();
        }
        touchPoint = p;
        invalidate();
    }

    /**
     * The id of the cell under p, 0 for none. Where cells overlap, the higher id lies on top.
     */
    private int cellAt(Point p) {
        int found = 0;
        for (int i = 1; i <= listener.getImageCount(); i++) {
            Rect r = listener.getCellRect(i);
            if (r != null && r.contains(p.x, p.y)) {
                found = i;
            }
        }
        return found;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highlight != null) {
            frame.setBounds(highlight);
            frame.draw(canvas);
        }
        if (touchPoint != null && listener != null) {
            Rect target = listener.getCellRect(cellAt(touchPoint));
            if (target != null) {
                frame.setBounds(target);
                frame.draw(canvas);
            }
        }
    }
}
