/*
 * Draws a circular progress indicator over a TextView, either as pie wedges or as ring arcs, and
 * can animate it from empty to full over a given number of milliseconds. startProgress swaps max
 * for a timed scale and schedules MyTimerTask on a Timer. Each run of that task posts message 256
 * to ProgressHandler, which advances animatedProgress and calls setProgress to redraw. Once
 * animatedProgress passes max, onDraw posts message 257, and ProgressHandler then notifies the
 * Callback, clears running and restores max from lastMax. The timer is dropped on detach and
 * rebuilt on attach, so a run that is still on resumes.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqcamera.R;
import com.tencent.qqcamera.StyleableIds;

import java.util.Timer;
import java.util.TimerTask;

public class RoundProgressBar extends TextView {
    /**
     * Unclamped float total of the timer steps in the current run; onDraw compares it against max
     * to detect completion.
     */
    float animatedProgress;
    Handler mHandler;
    private Timer mTimer;
    /**
     * Timer delay and period in milliseconds; startProgress also uses it as the factor that scales
     * max.
     */
    private int timerPeriod;
    boolean running;
    /**
     * Amount added to animatedProgress on each tick. startProgress always makes it timerPeriod
     * squared, which is 625 with the default period.
     */
    float progressStep;
    private int startAngle;
    private int progress;
    private int secondaryProgress;
    /**
     * Scale for progress and secondaryProgress; during a timed run it is replaced by timerPeriod
     * times the duration.
     */
    int max;
    private Paint progressPaint;
    private Paint secondaryPaint;
    private Paint backgroundPaint;
    private Paint strokePaint;
    private int strokeWidth;
    private RectF arcBounds;
    private boolean showBackground;
    private boolean filled;
    private int inset;
    private int progressColor;
    /**
     * The max in force before a timed run, restored when the run is stopped or finishes.
     */
    int lastMax;
    RoundProgressBar.Callback callback;
    RoundProgressBar.MyTimerTask timerTask;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        TypedArray a = null;
        try {
            // Attributes that are not set keep these defaults: max 100, filled, no inset and
            // background shown.
            a = context.obtainStyledAttributes(attrs, StyleableIds.RoundProgressBar);
            this.max = a.getInt(0, 100);
            this.lastMax = this.max;
            this.filled = a.getBoolean(1, true);
            if (!this.filled) {
                this.progressPaint.setStyle(Paint.Style.STROKE);
                this.secondaryPaint.setStyle(Paint.Style.STROKE);
                this.backgroundPaint.setStyle(Paint.Style.STROKE);
            }
            this.inset = a.getInt(5, 0);
            this.showBackground = a.getBoolean(4, true);
            this.strokeWidth = (int) context.getResources().getDimension(R.dimen.progress_bar_paint_width);
            // Filled mode draws pie wedges with a stroke width of zero, while outline mode uses
            // the dimension resource as the ring thickness.
            if (this.filled) {
                this.strokeWidth = 0;
            }
            this.progressPaint.setStrokeWidth(this.strokeWidth);
            this.secondaryPaint.setStrokeWidth(this.strokeWidth);
            this.backgroundPaint.setStrokeWidth(this.strokeWidth);
            this.progressColor = a.getColor(3, -13312);
            this.progressPaint.setColor(this.progressColor);
            // Same hue as the progress color, at 40% opacity
            int secondaryColor = (this.progressColor & 0xFFFFFF) | 0x66000000;
            this.secondaryPaint.setColor(secondaryColor);
        } catch (Throwable t) {
            // A failure while reading attributes is only logged, and any field not yet set keeps
            // its value from initPaints.
            t.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Runs first in the constructor, so these values remain wherever an attribute is absent or
     * reading fails.
     */
    private void initPaints() {
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(0.0f);
        this.strokeWidth = 0;
        this.progressColor = -13312;
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(this.progressColor);
        this.secondaryPaint = new Paint();
        this.secondaryPaint.setAntiAlias(true);
        this.secondaryPaint.setStyle(Paint.Style.FILL);
        this.secondaryPaint.setStrokeWidth(this.strokeWidth);
        int secondaryColor = (this.progressColor & 0xFFFFFF) | 0x66000000;
        this.secondaryPaint.setColor(secondaryColor);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setColor(-7829368);
        this.startAngle = -90;
        this.progress = 0;
        this.max = 100;
        this.lastMax = 100;
        this.filled = true;
        this.showBackground = true;
        this.inset = 0;
        this.secondaryProgress = 0;
        this.arcBounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        this.timerPeriod = 25;
        this.animatedProgress = 0.0f;
        this.progressStep = 0.0f;
        this.running = false;
        // Created inside the constructor, so the handler is bound to the constructing thread's
        // looper, and timer messages are handled there rather than on the Timer thread.
        this.mHandler = new ProgressHandler(this);
        this.mTimer = new Timer();
    }

    public void setCallback(RoundProgressBar.Callback callback) {
        this.callback = callback;
    }

    /**
     * Clamps to 0..max using the current max, so during a timed run the bound is the timed scale.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > this.max) {
            this.progress = this.max;
        }
        invalidate();
    }

    public synchronized void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        if (this.secondaryProgress < 0) {
            this.secondaryProgress = 0;
        }
        if (this.secondaryProgress > this.max) {
            this.secondaryProgress = this.max;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.callback != null) {
            this.callback.onSizeChanged(w, h);
        }
        // A nonzero inset attribute replaces the view padding. Half the stroke width is added on
        // each side so that a stroked ring stays inside the view; for example, w 100, stroke 6 and
        // no padding give a left of 3 and a right of 97.
        if (this.inset != 0) {
            this.arcBounds.set((float) (this.inset + (this.strokeWidth / 2)), (float) (this.inset + (this.strokeWidth / 2)), (float) ((w - (this.strokeWidth / 2)) - this.inset), (float) ((h - (this.strokeWidth / 2)) - this.inset));
        } else {
            int leftPadding = getPaddingLeft();
            int rightPadding = getPaddingRight();
            int topPadding = getPaddingTop();
            int bottomPadding = getPaddingBottom();
            this.arcBounds.set((float) (leftPadding + (this.strokeWidth / 2)), (float) (topPadding + (this.strokeWidth / 2)), (float) ((w - rightPadding) - (this.strokeWidth / 2)), (float) ((h - bottomPadding) - (this.strokeWidth / 2)));
        }
    }

    /**
     * time is the run length in milliseconds. Calls with time of 0 or less, or calls made while a
     * run is on, do nothing.
     */
    public synchronized void startProgress(int time) {
        if (time > 0) {
            if (!this.running) {
                this.running = true;
                if (this.timerTask != null) {
                    this.timerTask.cancel();
                    this.timerTask = null;
                }
                setProgress(0);
                setSecondaryProgress(0);
                // Saved before max is replaced, so that both the finish message and stopProgress
                // can restore it.
                this.lastMax = this.max;
                // For time above Integer.MAX_VALUE / timerPeriod, this product wraps around.
                this.max = this.timerPeriod * time;
                // Because max is timerPeriod times time, the step reduces to timerPeriod squared.
                // With period 25 and time 1000, max is 25000 and the step is 625, so the 40th
                // tick, at 1000 ms, lands exactly on max and the 41st passes it.
                this.progressStep = (((float) this.timerPeriod) * ((float) this.max)) / ((float) time);
                this.animatedProgress = 0.0f;
                this.timerTask = new RoundProgressBar.MyTimerTask(this);
                // mTimer is null after a detach, so a run started while detached gets a new Timer.
                if (this.mTimer == null) {
                    this.mTimer = new Timer();
                }
                this.mTimer.schedule(this.timerTask, (long) this.timerPeriod, (long) this.timerPeriod);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is rebuilt only when a detach discarded it. A run still marked running resumes
        // with a fresh task, continuing from the current animatedProgress.
        synchronized (this) {
            if (this.mTimer == null) {
                this.mTimer = new Timer();
                if (this.running) {
                    this.timerTask = new RoundProgressBar.MyTimerTask(this);
                    this.mTimer.schedule(this.timerTask, (long) this.timerPeriod, (long) this.timerPeriod);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (this) {
            // Cancelling the Timer discards its scheduled tasks and ends its thread. running is
            // left set, so reattaching resumes the run.
            if (this.mTimer != null) {
                this.mTimer.cancel();
                this.mTimer = null;
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Ends a run without calling the callback. animatedProgress and secondaryProgress are left
     * unchanged.
     */
    public synchronized void stopProgress() {
        this.running = false;
        this.max = this.lastMax;
        setProgress(0);
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showBackground) {
            // useCenter follows filled, so filled mode draws wedges through the centre and outline
            // mode draws plain arcs.
            canvas.drawArc(this.arcBounds, 0.0f, 360.0f, this.filled, this.backgroundPaint);
        }
        // Each sweep is the share of max times 360, starting at -90, which is the top of the
        // circle, and running clockwise; for example, progress 25 of max 100 sweeps 90 degrees.
        // The secondary arc is drawn first, so the primary arc lies over it.
        float secondaryAngle = 360.0f * (((float) this.secondaryProgress) / ((float) this.max));
        canvas.drawArc(this.arcBounds, (float) this.startAngle, secondaryAngle, this.filled, this.secondaryPaint);
        float angle = 360.0f * (((float) this.progress) / ((float) this.max));
        canvas.drawArc(this.arcBounds, (float) this.startAngle, angle, this.filled, this.progressPaint);
        // Completion is detected at draw time, while a run is on. Message 257 is posted only after
        // the accumulated progress exceeds max, so reaching exactly max does not finish the run.
        if (this.running && this.animatedProgress > ((float) this.max)) {
            this.mHandler.obtainMessage(257).sendToTarget();
        }
    }

    static class MyTimerTask extends TimerTask {
        final RoundProgressBar bar;

        MyTimerTask(RoundProgressBar roundProgressBar) {
            this.bar = roundProgressBar;
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread and only posts tick message 256, so all view
            // state is changed on the handler's thread.
            this.bar.mHandler.obtainMessage(256).sendToTarget();
        }
    }

    /**
     * onSizeChanged is called before the arc bounds are recomputed. onFinished comes from the
     * finish message, before running is cleared.
     */
    public interface Callback {
        void onFinished();

        void onSizeChanged(int w, int h);
    }
}
