package com.tencent.gallery.app.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.camera.tool.AppQueueNodeImpl;
import com.tencent.qqcamera.R;

/**
 * Horizontal scrub bar with a draggable knob and optional current and total time labels on either
 * side.
 */
public class ScrubberView extends View {
    // The height of the label area.
    protected int labelHeight;
    // The padding around the knob.
    protected int padding;

    // The Rect (on screen) of the scrub bar.
    protected final Rect barBounds;
    // The Paint for the bar.
    protected final Paint barPaint;
    // The max duration value.
    protected int duration;
    // The knob bitmap.
    protected final Bitmap knobBitmap;
    // The listener who response to the scrub bar event.
    protected final ScrubberListener listener;
    // The current position value.
    protected int position;
    // The Paint for the progress.
    protected final Paint progressPaint;
    // True if we should be displaying the status text (time status).
    protected boolean showTime;
    // The bounds of the time text.
    protected final Rect textBounds;
    // The Paint for the time text.
    protected final Paint textPaint;
    // How much we've shifted the current drag "grab point".
    protected int dragOffset;
    // True if we are currently being dragged.
    protected boolean dragging;
    // The bounds of the part of the bar preceding the knob.
    protected final Rect progressBounds;
    protected boolean scrubEnabled;

    // The X position of the knob on screen (pixels).
    protected int knobX;
    // The Y position of the knob on screen (pixels).
    protected int knobY;

    private static final String FORMAT_1 = "%02d:%02d";
    private static final String FORMAT_2 = "%d:%02d:%02d";

    public ScrubberView(Context context, ScrubberListener listener) {
        super(context);
        this.listener = (ScrubberListener) AppQueueNodeImpl.checkNotNull(listener);
        this.showTime = true;
        this.scrubEnabled = true;

        // Initialize the rects/paints.
        barBounds = new Rect();
        progressBounds = new Rect();

        barPaint = new Paint();
        barPaint.setColor(0xff808080);
        progressPaint = new Paint();
        progressPaint.setColor(0xffffffff);

        // The text
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float textSize = 14 * metrics.density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xffcecece);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textBounds = new Rect();

        // The widest expected label sets the text bounds, so the layout margins stay fixed while
        // the time changes.
        String assumed = "0:00:00";
        int length = assumed.length();
        textPaint.getTextBounds(assumed, 0, length, textBounds);

        // The knob
        knobBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.scrubber_knob);

        padding = (int) (10 * metrics.density);
        labelHeight = (int) (30 * metrics.density);
    }

    private void update() {
        progressBounds.set(barBounds);
        // A zero or negative duration shows an empty bar and avoids dividing by zero.
        if (duration > 0) {
            // The width is held as a long so that barWidth * position cannot overflow int for long
            // durations.
            long barWidth = barBounds.width();
            progressBounds.right = progressBounds.left + (int) (barWidth * position / duration);
        } else {
            progressBounds.right = barBounds.left;
        }

        // While dragging, the touch owns knobX, so time updates must not pull the knob back.
        if (!dragging)
            knobX = progressBounds.right - knobBitmap.getWidth() / 2;
        invalidate();
    }

    public int getPreferredHeight() {
        return textBounds.height() + labelHeight + padding;
    }

    public int getLabelAreaHeight() {
        return textBounds.height() + labelHeight;
    }

    /**
     * The trim arguments are ignored. Nothing is redrawn when both position and duration are
     * unchanged.
     */
    public void setTime(int currentTime, int totalTime, int trimStartTime, int trimEndTime) {
        // If we haven't changed the time, don't bother redrawing.
        if (position == currentTime && duration == totalTime) {
            return;
        }

        this.position = currentTime;
        this.duration = totalTime;
        update();
    }

    // X and Y are relative to the View.
    private boolean isKnobHit(float x, float y) {
        // The hit area is the knob bitmap enlarged by padding on every side, making it easier to
        // grab.
        return ((this.knobX - padding) < x && x < (this.knobX + knobBitmap.getWidth() + padding)
                && (this.knobY - padding) < y && y < (this.knobY + knobBitmap.getHeight() + padding));
    }

    // Make sure we aren't going to the left of the leftBounds or the right of
    // the rightBounds.
    private void clampKnob() {
        // The knob center may range from the bar's left edge to its right edge.
        int minX = barBounds.left - knobBitmap.getWidth() / 2;
        int maxX = barBounds.right - knobBitmap.getWidth() / 2;
        this.knobX = Math.min(maxX, Math.max(minX, this.knobX));
    }

    private int getPositionFromKnob() {
        // Maps the knob center back to a time. For example, with a center 50 px into a 200 px bar
        // and a duration of 60000, the result is 15000. A zero-width bar would divide by zero.
        return (int) ((long) (knobX + knobBitmap.getWidth() / 2 - barBounds.left) * duration / barBounds
                .width());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        if (showTime || scrubEnabled) {
            // The bar is inset by a third of the knob width, plus the label width when times are
            // shown, so the labels sit outside the bar.
            int margin = knobBitmap.getWidth() / 3;
            if (showTime)
                margin += textBounds.width();
            int y = (height + padding) / 2;

            knobY = y - knobBitmap.getHeight() / 2 + 1;
            // The bar is a 4 px strip starting at the vertical center.
            barBounds.set(getPaddingLeft() + margin, y,
                    width - getPaddingRight() - margin, y + 4);
        } else {
            barBounds.set(0, 0, width, height);
        }
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /* draw scrub bar background */
        canvas.drawRect(barBounds, barPaint);
        canvas.drawRect(progressBounds, progressPaint);

        /* draw knob */
        if (scrubEnabled) {
            canvas.drawBitmap(knobBitmap, knobX, knobY, null);
        }

        /* draw time */
        if (showTime) {
            int halfTextWidth = textBounds.width() / 2;
            canvas.drawText(formatTime(position), getPaddingLeft() + halfTextWidth, labelHeight / 2
                    + padding + textBounds.height() + 1, textPaint);
            canvas.drawText(formatTime(duration), getWidth() - getPaddingRight() - halfTextWidth,
                    labelHeight / 2 + padding + textBounds.height() + 1, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrubEnabled) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isKnobHit(x, y)) {
                        dragOffset = x - this.knobX;
                    } else {
                        // Center the knob in the current place.
                        dragOffset = knobBitmap.getWidth() / 2;
                    }

                    dragging = true;
                    listener.onScrubStart();
                    // $FALL-THROUGH$
                case MotionEvent.ACTION_MOVE: {
                    this.knobX = x - dragOffset;
                    clampKnob();
                    position = getPositionFromKnob();
                    listener.onScrubMove(position);
                    invalidate();
                    return true;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Trim values are always reported as 0.
                    listener.onScrubEnd(getPositionFromKnob(), 0, 0);
                    dragging = false;
                    return true;
            }
        }
        return false;
    }

    // Formats the time to the string format "(hh:)mm:ss".
    protected String formatTime(long timeInMs) {
        // For example, 3725000 ms gives "1:02:05" and 65000 ms gives "01:05". The cast comes
        // before the division, so values above the int range wrap around.
        int totalSeconds = (int) (timeInMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            String text = String.format(FORMAT_2, hours, minutes, seconds);
            return text.toString();
        } else {
            String text = String.format(FORMAT_1, minutes, seconds);
            return text.toString();
        }
    }

}
