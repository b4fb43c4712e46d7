package com.tencent.gallery.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.gallery.anim.FloatAnimation;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.timeline.AbstractSlotView;
import com.tencent.gallery.util.DisplayUtil;

/**
 * A scrolled grid of slots: the layout places them, the renderer draws each visible one. Drags
 * and flings move the scroller; a pull past the top springs back (bounceAnimation).
 */
public class SlotView extends GLView {
    protected final Activity activity;
    public final int mode;
    protected final SlotLayout layout;
    protected final ScrollerHelper scroller;
    protected final EdgeView edgeView = new EdgeView();
    protected final GestureDetector gestureDetector;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected boolean downInScrolling;
    protected boolean bounceEnabled = true;
    protected FloatAnimation bounceAnimation;
    protected final int overscrollDistance = DisplayUtil.dpToPixel(60);
    /** 0: a pull past the ends goes to the edge view. */
    protected int overscrollEffect;
    /** The view's top on the screen, for the raw coordinates of touches. */
    protected int viewTop;
    private int mHeaderMode;
    private int mHeaderHeight;
    private AbstractSlotView mRenderer;
    private final Rect mTempRect = new Rect();

    public SlotView(GalleryPageState page, AlbumLayoutSpec spec, int mode) {
        this.activity = page.activity;
        this.mode = mode;
        layout = new GridSlotLayout(page.getContext());
        layout.setLayoutSpec(spec);
        layout.setListener(new SlotLayout.SlotLayoutListener() {
            @Override
            public void onSlotSizeChanged(int width, int height) {
            }

            @Override
            public void onVisibleRangeChanged(int start, int end) {
                if (mRenderer != null) mRenderer.onVisibleRangeChanged(start, end);
            }
        });
        scroller = new ScrollerHelper(page.getContext());
        gestureDetector = new GestureDetector(page.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                int overscroll = scroller.startScroll(Math.round(dy), 0, layout.getScrollLimit());
                if (overscrollEffect == 0 && overscroll != 0) edgeView.onPull(overscroll);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                SlotLayout.HitResult hit = layout.hitTest(e.getX(), e.getY());
                if (hit.slotIndex >= 0) onSlotTapped(hit.slotIndex);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(Math.round(-vy), 0, layout.getScrollLimit());
                invalidate();
                return true;
            }
        });
    }

    public void setSlotRenderer(AbstractSlotView renderer) {
        mRenderer = renderer;
        invalidate();
    }

    /** A tap landed on the slot. */
    protected void onSlotTapped(int index) {
    }

    public void setSlotCount(int count) {
        layout.setItemCount(count, false);
        invalidate();
    }

    public void setScrollPosition(int position) {
        position = Math.max(0, Math.min(position, layout.getScrollLimit()));
        scroller.setPosition(position);
        layout.setScrollPosition(position);
        invalidate();
    }

    protected int getHeaderMode() {
        return mHeaderMode;
    }

    protected int getHeaderHeight() {
        return mHeaderHeight;
    }

    /** Where the header's bottom is at the current scroll. */
    protected int getHeaderOffset() {
        return mHeaderHeight - layout.getScrollPosition();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewTop = top;
        layout.setSize(right - left, bottom - top);
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
        return handleTouch(event);
    }

    protected boolean handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downInScrolling = !scroller.isFinished();
                scroller.forceFinished();
                break;
            case MotionEvent.ACTION_UP:
                edgeView.onRelease();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void render(GLCanvas canvas) {
        super.render(canvas);
        drawContent(canvas);
    }

    /** Moves the scroll on to this frame and draws the visible slots. */
    protected void drawContent(GLCanvas canvas) {
        boolean more = scroller.advanceAnimation();
        int position = scroller.getPosition();
        if (bounceAnimation != null) {
            more |= bounceAnimation.update(Clock.get());
            position = Math.round(bounceAnimation.get());
            if (!bounceAnimation.isActive()) bounceAnimation = null;
        }
        layout.setScrollPosition(position);
        more |= layout.update(Clock.get());
        if (mRenderer != null) {
            mRenderer.prepareDrawing();
            for (int i = layout.getVisibleStart(), n = layout.getVisibleEnd(); i < n; i++) {
                Rect rect = layout.getSlotRect(i, mTempRect);
                canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
                canvas.translate(rect.left, rect.top - position);
                int flags = mRenderer.renderSlot(canvas, i, 0, rect.width(), rect.height());
                canvas.restore();
                more |= (flags & 2) != 0;
            }
        }
        if (more) invalidate();
    }
}
