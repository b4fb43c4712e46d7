/*
 * Extends the slot grid with a draggable scroll bar, an empty-state hint and a loading indicator
 * shown after a delay. Touches that start on the shown bar go to handleDrag, and all others go to
 * the gesture detector. Both paths update barWanted, downTime and upTime, which drawContent reads
 * through shouldShowBar. drawContent places the bar from the scroll position, slides it out 1500
 * to 1800 ms after the finger lifts, and records barBounds, so the bar can be grabbed only after a
 * frame has drawn it.
 */
package com.tencent.gallery.ui.timeline;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.gallery.anim.FloatAnimation;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.AlbumLayoutSpec;
import com.tencent.gallery.ui.BitmapView;
import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.SlotView;
import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

public class SlotContainer extends SlotView {
    int viewMode;
    /**
     * Set by touch handling; the bar also needs a touch in progress or a recent up, as
     * shouldShowBar checks.
     */
    private boolean barWanted;
    private float lastY;
    private float downY;
    private boolean hasExtraMode;
    private TextTexture timelineBubble;
    private EmptyView hintView;
    private BitmapView scrollBarImage;
    private BitmapView timelineImage;
    private boolean barShown = false;
    /**
     * Hit area in raw screen coordinates, rewritten on every frame that draws the bar.
     */
    private Rect barBounds = new Rect();
    private boolean dragging = false;
    /**
     * Uptime of the last down and up. A down sets upTime to 0, so downTime greater than upTime
     * means a finger is still down.
     */
    private long downTime;
    private long upTime;
    /**
     * Extra grab area to the right of and below the bar image.
     */
    private int hitPaddingRight = DisplayUtil.dpToPixel(30);
    private int hitPaddingBottom = DisplayUtil.dpToPixel(30);
    public int barMargin;
    private boolean timelineVisible = false;
    private boolean indicatorVisible = false;
    private Runnable showIndicatorTask = new ShowIndicatorRunnable(this);

    public SlotContainer(GalleryPageState page, AlbumLayoutSpec spec, int mode) {
        super(page, spec, mode);
        this.viewMode = mode;
        this.scrollBarImage = new BitmapView(page.getContext(), R.drawable.mscrollerbar);
        this.timelineImage = new BitmapView(page.getContext(), R.drawable.timeline);
        this.barShown = false;
        this.barMargin = DisplayUtil.dpToPixel(4);
        this.hintView = new EmptyView(this, page.getContext());
        // Modes 2 and 3 get their own hint text and image, and mode 0 gets hint type 3. Any other
        // nonzero mode sets no hint text here.
        if (mode != 0) {
            this.hasExtraMode = false;
            if (mode == 2) {
                this.setHintText(page.getContext(), 2);
                this.hintView.iconView = new BitmapView(page.getContext(), R.drawable.bg_no_favorite);
            } else if (mode == 3) {
                this.setHintText(page.getContext(), 5);
                this.hintView.iconView = new BitmapView(page.getContext(), R.drawable.bg_no_filter);
            }
        } else {
            this.setHintText(page.getContext(), 3);
        }

    }

    public void resetBarWanted() {
        this.barWanted = false;
    }

    @Override
    protected boolean handleTouch(MotionEvent event) {
        // A down on the shown bar starts a drag, and every later event goes to handleDrag until
        // its up clears dragging.
        if (this.barShown && event.getAction() == MotionEvent.ACTION_DOWN && this.isOnScrollBar(event)) {
            this.dragging = true;
            this.handleDrag(event);
        } else if (!this.dragging) {
            this.dragging = false;
            float y = event.getY();
            if (this.activity != null) {
                this.activity.onUserInteraction();
            }

            this.gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records whether a fling was running before stopping it, and keeps the bar wanted
                // only if it is already shown.
                this.downInScrolling = !this.scroller.isFinished();
                this.scroller.forceFinished();
                if (this.barShown) {
                    this.barWanted = true;
                } else {
                    this.barWanted = false;
                }

                this.downTime = SystemClock.uptimeMillis();
                this.upTime = 0L;
                this.downY = y;
                break;
            case MotionEvent.ACTION_UP:
                this.edgeView.onRelease();
                // A move of 20 px or more since the down calls for the bar, while a shorter tap
                // leaves barWanted matching barShown.
                if (Math.abs(this.downY - y) >= 20.0F) {
                    this.barWanted = true;
                } else {
                    this.barWanted = this.barShown;
                }

                this.upTime = SystemClock.uptimeMillis();
                if (this.bounceEnabled) {
                    int position = this.scroller.getPosition();
                    // Bounces back to 0 over 200 ms only when pulled above the top by less than
                    // half the header height (header mode 1) or half the overscroll distance. With
                    // a 200 px header, -80 bounces but -150 does not.
                    if (position < 0) {
                        if (this.getHeaderMode() == 1) {
                            if (position > -this.getHeaderHeight() / 2) {
                                this.bounceAnimation = new FloatAnimation(this.scroller.getPosition(), 0.0F, 200);
                                this.bounceAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                                this.bounceAnimation.start();
                                this.invalidate();
                            }
                        } else if (position > -this.overscrollDistance / 2) {
                            this.bounceAnimation = new FloatAnimation(this.scroller.getPosition(), 0.0F, 200);
                            this.bounceAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                            this.bounceAnimation.start();
                            this.invalidate();
                        }
                    }
                }

                this.invalidate();
            }
        } else {
            this.handleDrag(event);
        }

        return true;
    }

    public boolean isOnScrollBar(MotionEvent event) {
        // Raw coordinates are used to match barBounds, which includes viewTop.
        int x = Math.round(event.getRawX());
        int y = Math.round(event.getRawY());
        return this.barBounds.contains(x, y);
    }

    public void handleDrag(MotionEvent event) {
        boolean wasScrolling = true;
        int action = event.getAction();
        float y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            this.downTime = SystemClock.uptimeMillis();
            this.upTime = 0L;
            if (this.scroller.isFinished()) {
                wasScrolling = false;
            }

            this.downInScrolling = wasScrolling;
            this.scroller.forceFinished();
            this.lastY = y;
            this.downY = y;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A drag of 20 px or more keeps the bar for the normal timeout; a shorter one clears
            // both times and hides it.
            if (Math.abs(this.downY - y) >= 20.0F) {
                this.barWanted = true;
                this.upTime = SystemClock.uptimeMillis();
            } else {
                this.barWanted = false;
                this.downTime = 0L;
                this.upTime = 0L;
            }

            this.dragging = false;
            this.edgeView.onRelease();
            this.invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            float delta = this.lastY - y;
            // Moves under 1 px are skipped without updating lastY, so small moves add up until one
            // passes the threshold.
            if (Math.abs(delta) >= 1.0F) {
                // Map the bar movement onto the full scrollable content range.
                delta = -(this.layout.getContentLength() - this.layout.getHeight()) * delta / (this.layout.getHeight() - this.layout.getSlotHeight() / 2 - this.layout.getTopPadding());
                // With content 5000, height 1000, slot height 200 and no top padding, moving the
                // finger down 9 px gives 4000 * 9 / 900 = 40 px of scroll.
                int distance = Math.round(delta);
                distance = this.scroller.startScroll(distance, 0, this.layout.getScrollLimit());
                // The distance returned by startScroll feeds the edge pull only when
                // overscrollEffect is 0.
                if (this.overscrollEffect == 0 && distance != 0) {
                    this.edgeView.onPull(distance);
                }

                this.invalidate();
                this.lastY = y;
            }
        }

    }

    @Override
    protected void drawContent(GLCanvas canvas) {
        super.drawContent(canvas);
        // With no visible slots, only the hint and loading indicator draw, each behind its own
        // flag, and barShown keeps its last value.
        if (layout.getVisibleEnd() - layout.getVisibleStart() <= 0) {
            if (timelineVisible) {
                this.hintView.renderContent(canvas);
            }

            if (this.indicatorVisible) {
                this.hintView.renderSpinner(canvas);
            }

        } else {
            // Cleared once slots appear, so the hint and indicator must be requested again later.
            this.timelineVisible = false;
            this.indicatorVisible = false;
            boolean needsRedraw = false;
            long now = SystemClock.uptimeMillis();
            // The bar needs a positive viewTop, a laid-out height and content taller than the
            // view.
            if (this.viewTop > 0 && this.layout != null && this.layout.getHeight() > 0 && this.layout.getContentLength() > this.layout.getHeight()) {
                int barY;
                if (this.shouldShowBar()) {
                    // Scroll position maps linearly onto the bar's travel: scroll 2000 with height
                    // 1000, bar image 100 and content 5000 gives 2000 * 900 / 4000 = 450. The
                    // result is clamped at the bottom when overscrolled.
                    barY = this.layout.getScrollPosition() * (this.layout.getHeight() - this.scrollBarImage.getHeight()) / (this.layout.getContentLength() - this.layout.getHeight());
                    if (barY > this.layout.getHeight() - this.scrollBarImage.getHeight()) {
                        barY = this.layout.getHeight() - this.scrollBarImage.getHeight();
                    }

                    int barWidth = this.barMargin + this.scrollBarImage.getWidth();
                    int barX = this.getWidth() - barWidth;
                    long sinceUp = now - this.upTime;
                    // Slide the bar out during the last 300 ms before it hides.
                    if (sinceUp > 1500L && sinceUp < 1800L) {
                        // At 1650 ms after the up, the bar is half out at width - barWidth / 2.
                        // While a finger is down upTime is 0, so this slide doesn't run.
                        barX = this.getWidth() - (int)((1.0F - (float)(sinceUp - 1500L) / 300.0F) * (float)barWidth);
                    }

                    // Above the top, the bar is pinned 3 dp up, offset by the header when header
                    // mode is 1.
                    if (barY < 0) {
                        if (this.getHeaderMode() == 1) {
                            barY = this.getHeaderOffset() - DisplayUtil.dpToPixel(3);
                        } else {
                            barY = -DisplayUtil.dpToPixel(3);
                        }
                    }

                    this.scrollBarImage.draw(canvas, barX, barY);
                    if (this.timelineBubble != null) {
                        int bubbleX = (this.getWidth() - this.timelineBubble.getWidth()) / 2;
                        int bubbleY = this.getHeight() / 2;
                        int padding = DisplayUtil.dpToPixel(5);
                        canvas.fillRect(bubbleX - padding, bubbleY - DisplayUtil.dpToPixel(2), this.timelineBubble.getWidth() + padding * 2, this.timelineBubble.getHeight(), -13289666);
                        this.timelineBubble.draw(canvas, bubbleX, bubbleY);
                    }

                    this.barShown = true;
                    this.barBounds.left = this.getWidth() - barWidth;
                    this.barBounds.right = this.getWidth() + this.hitPaddingRight;
                    this.barBounds.top = this.viewTop + barY;
                    this.barBounds.bottom = this.scrollBarImage.getHeight() + barY + this.viewTop + this.hitPaddingBottom;
                    // Redrawing each frame while the bar shows lets the slide-out and timeout
                    // advance without new input.
                    needsRedraw = true;
                } else {
                    this.barShown = false;
                }
            } else {
                this.barShown = false;
            }

            if (needsRedraw) {
                this.invalidate();
            }
        }

    }

    private boolean shouldShowBar() {
        // An up at 10000 ms keeps the bar until 11799 ms, and a down with no up yet keeps it
        // regardless.
        return this.barWanted && (this.downTime > this.upTime || SystemClock.uptimeMillis() - this.upTime < 1800L);
    }

    public void showTimelineHint() {
        this.timelineVisible = true;
        this.invalidate();
    }

    public void hideTimelineHint() {
        this.timelineVisible = false;
    }

    /**
     * The indicator appears only if hideIndicator doesn't cancel the task within 500 ms, so quick
     * loads never show it.
     */
    public void startLoading() {
        this.mHandler.postDelayed(this.showIndicatorTask, 500L);
    }

    final void showIndicator() {
        this.indicatorVisible = true;
        this.invalidate();
    }

    public void hideIndicator() {
        // Removes a pending show task as well as hiding an indicator already shown.
        this.mHandler.removeCallbacks(this.showIndicatorTask);
        this.indicatorVisible = false;
    }

    public void setHintText(Context context, int hintType) {
        // The hint text is rendered as a 14 dp texture in a fixed colour.
        this.hintView.emptyTextTexture = TextTexture.create(context.getString(this.hintView.getEmptyStringRes(hintType)), DisplayUtil.dpToPixel(14), -6381662);
    }
}
