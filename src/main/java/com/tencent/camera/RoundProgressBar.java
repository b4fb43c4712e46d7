/*
 * TextView that draws a circular progress indicator: an optional full track circle, a translucent
 * arc for secondary progress and a solid arc for progress, with both arcs starting at the top.
 * initPaints sets the defaults, and XML attributes then override them. start rescales max to
 * seconds times the 25 ms step and schedules a ProgressTimerTask every 25 ms on this view's Timer.
 * stop cancels that task and restores the previous max. setProgressListener must be called before
 * the first layout, because onSizeChanged calls the listener without a null check.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.tencent.qqcamera.StyleableIds;

import java.util.Timer;

public class RoundProgressBar extends TextView {
    boolean running;
    Handler handler;
    private Timer timer;
    ProgressTimerTask timerTask;
    private Paint outlinePaint;

    public RoundProgressBar(Context context) {
        super(context);
        initPaints();
        scroller = new Scroller(context, new AccelerateInterpolator());
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        scroller = new Scroller(context, new AccelerateInterpolator());

        // Attributes are read by index: 0 max, 1 filled, 2 stroke width, 3 color, 4 show track, 5
        // inner padding.
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.RoundProgressBar);

        max = a.getInt(0, 100);
        // previousMax is kept in step with max here, so stop restores the XML value.
        previousMax = max;
        filled = a.getBoolean(1, true);

        // Hollow mode switches all three paints to stroke; filled mode keeps the fill style set by
        // initPaints.
        if (!filled) {
            progressPaint.setStyle(Paint.Style.STROKE);
            progressTrackPaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStyle(Paint.Style.STROKE);
        }
        innerPadding = a.getInt(5, 0);
        showTrack = a.getBoolean(4, true);
        strokeWidth = a.getInt(2, 10);
        // Filled arcs always use stroke width 0, whatever the attribute says, so their bounds get
        // no stroke inset.
        if (filled) {
            strokeWidth = 0;
        }
        progressPaint.setStrokeWidth(strokeWidth);
        progressTrackPaint.setStrokeWidth(strokeWidth);
        circlePaint.setStrokeWidth(strokeWidth);

        color = a.getColor(3, 0xFFFFCC00);
        progressPaint.setColor(color);
        // Keeps the RGB and sets alpha to 0x66: the default 0xFFFFCC00 becomes 0x66FFCC00 for the
        // secondary arc.
        int opacityColor = color & 0x00FFFFFF | 0x66000000;
        progressTrackPaint.setColor(opacityColor);
        // The TypedArray is recycled only after every value has been read; it must not be used
        // after this call.
        a.recycle();
    }

    private Paint progressPaint;
    private Paint progressTrackPaint;
    private Paint circlePaint;
    private int color;
    private int arcStartAngle;
    private RectF progressBounds;
    private int progress;
    int max;
    private int secondaryProgress;
    private int strokeWidth;
    private boolean showTrack;
    int previousMax;
    private boolean filled;
    private int innerPadding;
    private int stepInterval;
    float animatedValue;
    float stepSize;
    private long startTime;
    ProgressCallback listener;
    private Scroller scroller;

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(0);
        strokeWidth = 0;

        color = 0xFFFFCC00;

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(color);

        progressTrackPaint = new Paint();
        progressTrackPaint.setAntiAlias(true);
        progressTrackPaint.setStyle(Paint.Style.FILL);
        progressTrackPaint.setStrokeWidth(strokeWidth);
        int opacityColor = color & 0x00FFFFFF | 0x66000000;
        progressTrackPaint.setColor(opacityColor);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.GRAY);
        // -90 degrees starts the arcs at twelve o'clock, since Canvas angles start at three
        // o'clock and grow clockwise.
        arcStartAngle = -90;

        progress = 0;

        max = 100;
        previousMax = 100;
        filled = true;
        showTrack = true;
        innerPadding = 0;
        secondaryProgress = 0;
        progressBounds = new RectF(0, 0, 0, 0);
        // Timer period in milliseconds, and also the number of progress units per second once
        // start rescales max.
        stepInterval = 25;

        animatedValue = 0;
        stepSize = 0;
        running = false;
        handler = new RoundProgressHandler(this);
        // The Timer is created by start and cancelled by stop, so an idle view holds no thread.
        timer = null;
    }

    public synchronized void stop() {
        running = false;
        // Restores the max saved by start, then clears progress against that restored max.
        max = previousMax;
        setProgress(0);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
        // Clamped into 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > max) {
            this.progress = max;
        }
        invalidate();
    }

    public void setProgressListener(ProgressCallback listener) {
        this.listener = listener;
    }

    public synchronized void setSecondaryProgress(int progress) {
        secondaryProgress = progress;
        if (secondaryProgress < 0) {
            secondaryProgress = 0;
        }
        if (secondaryProgress > max) {
            secondaryProgress = max;
        }
        invalidate();
    }

    public synchronized void start(int secondsToRun) {
        // A non-positive duration or a run already in progress is ignored, so calling start twice
        // does not reset the timer.
        if (secondsToRun <= 0 || running)
            return;
        running = true;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        setProgress(0);
        setSecondaryProgress(0);
        previousMax = max;
        // Example: start(4) sets max to 4 * 25 = 100 and stepSize to 100 * 25 / 4 = 625.
        max = secondsToRun * stepInterval;
        stepSize = ((float) max * (float) stepInterval) / secondsToRun;
        animatedValue = 0;
        startTime = 0;
        timerTask = new ProgressTimerTask(this);
        // The first run comes after 25 ms and repeats every 25 ms on the Timer's own background
        // thread.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, stepInterval, stepInterval);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showTrack)
            canvas.drawArc(progressBounds, 0, 360, filled, circlePaint);
        // Each sweep is the fraction of max times 360: with max 100, a progress of 25 gives 90
        // degrees.
        float sweep = 360.0f * (((float) secondaryProgress) / max);
        canvas.drawArc(progressBounds, arcStartAngle, sweep, filled, progressTrackPaint);
        sweep = 360.0f * (((float) progress) / max);
        canvas.drawArc(progressBounds, arcStartAngle, sweep, filled, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("", "W = " + w + ", H = " + h);
        listener.onPreviewSizeChanged(h, w);
        // A non-zero innerPadding replaces the view's own padding: w 200, stroke 10 and
        // innerPadding 5 give bounds from 10 to 190 on the x axis.
        if (innerPadding != 0) {
            progressBounds.set(strokeWidth / 2 + innerPadding, strokeWidth
                    / 2 + innerPadding, w - strokeWidth / 2 - innerPadding,
                    h - strokeWidth / 2 - innerPadding);
        } 
        else {
            // Otherwise the arc sits inside the view padding, inset by half the stroke width so
            // the whole stroke stays inside.
            int left = getPaddingLeft();
            int right = getPaddingRight();
            int top = getPaddingTop();
            int bottom = getPaddingBottom();
            progressBounds.set(left + strokeWidth / 2, top + strokeWidth / 2, w
                        - right - strokeWidth / 2, h
                        - bottom - strokeWidth / 2);
        }

    }

}
