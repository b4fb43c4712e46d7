/*
 * Interactive overlay for the tilt blur tool. It keeps a focus point, radii and a rotation: one
 * finger drags the focus, two fingers pinch the radius and twist the rotation, and a tap moves the
 * focus. It then draws a translucent gradient mask around that focus in one of three shapes. State
 * is exchanged with a DepthTag: setTiltData loads it and marks it dirty, applyConstraints converts
 * it to view coordinates before each draw, and getTiltData writes the view state back in content
 * coordinates. Presses and releases queue messages to mHandler, and the first touch turns the
 * guide off for good through FilterRecordPrefs.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;

public class TiltTouchView extends FullscreenToolView {
    /**
     * Distance in pixels from the focus at which the mask starts. Pinching changes it, and each
     * change here sets outerRadius to innerRadius plus ringWidth.
     */
    public int innerRadius;
    /**
     * Shared tag that stays null until setTiltData or getTiltData supplies one.
     */
    private DepthTag tiltData;
    /**
     * Set when the loaded tag has a pending flip, so that applyConstraints mirrors the focus once.
     */
    private boolean needsSync;
    /**
     * Focus in view pixels. setTiltData briefly stores content coordinates here until
     * applyConstraints converts them.
     */
    public float focusX;
    public float focusY;
    /**
     * mode is what gets drawn. setMode applies pendingMode at once, and every first-finger press
     * applies it again.
     */
    private int mode = 3;
    private int pendingMode = 3;
    /**
     * Set by setTiltData, so that applyConstraints remaps and converts the loaded focus once.
     */
    private boolean dataDirty;
    /**
     * True once a gesture moves or uses two fingers; a release without it counts as a tap.
     */
    private boolean dragged;
    /**
     * Mask rotation in radians, added to tiltData.tiltStartX degrees when drawing.
     */
    public float rotation;
    public int outerRadius;
    /**
     * Used only as the vertical stretch of the ellipse mask.
     */
    public float aspectRatio;
    TiltTouchCallback listener;
    boolean enabled;
    /**
     * Width of the gradient ring in pixels. It is static, so each new instance overwrites it for
     * all instances.
     */
    static int ringWidth;
    /**
     * Last one-finger position, used to compute drag steps.
     */
    private float lastX;
    private float lastY;
    /**
     * Last absolute pointer separation on each axis, used to compute pinch and twist steps.
     */
    private float lastSpanX;
    private float lastSpanY;
    /**
     * End color of every mask gradient, reached at the outer edge of the ring.
     */
    private int maskColor = -805306369;
    Handler mHandler = new TiltHandler(this);
    Animation fadeIn;
    Animation fadeOut;
    AnimationSet hintAnimation = new AnimationSet(true);
    LinearGradient linearGradient;
    /**
     * Wall-clock milliseconds of the last press or release, used to space out message 1.
     */
    long lastTapTime = 0;
    Time time = new Time();
    boolean showGuide = true;
    private Bitmap guideBitmap1;
    private Bitmap guideBitmap2;
    String guideTip1 = "";
    String guideTip2 = "";
    float density = 1.0f;
    Shader radialShader = null;
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);

    public TiltTouchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        this.density = displayMetrics.density;
        this.showGuide = FilterRecordPrefs.getInstance().getBoolean("needShowGuide", true);
        // Guide bitmaps and texts are loaded only when the guide will show. This class only ever
        // clears showGuide after construction, and drawGuide runs only while it is set.
        if (this.showGuide) {
            Resources resources = getResources();
            this.guideTip1 = resources.getString(R.string.guide_tips1);
            this.guideTip2 = resources.getString(R.string.guide_tips2);
            this.guideBitmap1 = BitmapFactory.decodeResource(resources, R.drawable.guide_tips1);
            this.guideBitmap2 = BitmapFactory.decodeResource(resources, R.drawable.guide_tips2);
        }
        this.rotation = 0.0f;
        // With density 2, this gives a ring of 100 px, an inner radius of 120 px and an outer
        // radius of 220 px.
        ringWidth = (int) (50.0f * displayMetrics.density);
        this.innerRadius = (int) (60.0f * displayMetrics.density);
        this.outerRadius = this.innerRadius + ringWidth;
        this.aspectRatio = 1.5f;
        setBackgroundResource(R.drawable.transparent_color);
        // Plain fades of 300 ms each. The fade-out starts after 100 ms, and both keep their end
        // state.
        this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
        this.fadeIn.setDuration(300);
        this.fadeIn.setStartOffset(0);
        this.fadeIn.setFillAfter(true);
        this.fadeOut = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOut.setDuration(300);
        this.fadeOut.setStartOffset(100);
        this.fadeOut.setFillAfter(true);
        Animation hintFadeIn = new AlphaAnimation(0.0f, 1.0f);
        hintFadeIn.setFillBefore(true);
        hintFadeIn.setFillAfter(true);
        Animation hintFadeOut = new AlphaAnimation(1.0f, 0.0f);
        hintFadeOut.setFillAfter(true);
        hintFadeOut.setStartOffset(500);
        // The hint fades in and then out. The set's 300 ms duration is pushed to both children,
        // and the fade-out starts 500 ms in.
        this.hintAnimation.addAnimation(hintFadeIn);
        this.hintAnimation.addAnimation(hintFadeOut);
        this.hintAnimation.setDuration(300);
        this.hintAnimation.setFillAfter(true);
    }

    public void setListener(TiltTouchCallback callback) {
        this.listener = callback;
    }

    public DepthTag getTiltData() {
        // The tag is created on the first call and reused after that, so callers keep getting the
        // same object.
        if (this.tiltData == null) {
            this.tiltData = new DepthTag();
        }
        DepthTag tag = this.tiltData;
        PointF point = new PointF();
        // The focus is stored in content coordinates through mapToContent; applyConstraints reads
        // it back with mapToView.
        mapToContent(this.focusX, this.focusY, point);
        tag.cropLeft = point.x;
        tag.cropTop = point.y;
        tag.tiltState = this.mode;
        tag.aspectRatio = this.aspectRatio;
        // rotateSteps carries innerRadius and flipSteps carries outerRadius.
        tag.rotateSteps = this.innerRadius;
        tag.flipSteps = this.outerRadius;
        tag.rotation = this.rotation;
        // These store the view's own RectF objects, not copies.
        tag.tiltBoundsA = this.contentRect;
        // Display scale of the content. For example, fitRect 540 wide over content 1080 wide gives
        // 0.5. This is float division, so a zero width yields infinity or NaN rather than an
        // exception.
        tag.tiltValue = this.fitRect.width() / this.contentRect.width();
        tag.tiltRect = this.fitRect;
        return tag;
    }

    public void setTiltData(DepthTag tag) {
        // A null tag leaves the view unchanged.
        if (tag != null) {
            this.tiltData = tag;
            this.focusX = tag.cropLeft;
            this.focusY = tag.cropTop;
            this.innerRadius = tag.rotateSteps;
            this.outerRadius = tag.flipSteps;
            this.rotation = tag.rotation;
            this.aspectRatio = tag.aspectRatio;
            // focusX and focusY hold content coordinates at this point. dataDirty makes the next
            // applyConstraints map them to view pixels.
            this.dataDirty = true;
            if (tag.tiltFlag || tag.tiltEnabled) {
                this.needsSync = true;
            }
            // The tag shares this view's fitRect object.
            tag.tiltRect = this.fitRect;
            invalidate();
        }
    }

    // Moves the stored focus point to follow flips and rotation of the content.
    public void applyConstraints() {
        // Needs tiltData to be non-null, and does nothing while the tag is marked active.
        if (!this.tiltData.tiltActive) {
            // Mirrors around the center of the old bounds, before they are rotated below. For
            // example, center y 500 with cropTop 300 becomes 700.
            if (this.needsSync && !this.tiltData.tiltBoundsA.isEmpty()) {
                float centerX = this.tiltData.tiltBoundsA.centerX();
                float centerY = this.tiltData.tiltBoundsA.centerY();
                if (this.tiltData.tiltMode == 0 && this.tiltData.tiltEnabled) {
                    if (this.tiltData.cropTop < centerY) {
                        this.tiltData.cropTop = this.tiltData.cropTop + (Math.abs(this.tiltData.cropTop - centerY) * 2.0f);
                    } else {
                        this.tiltData.cropTop = this.tiltData.cropTop - (Math.abs(this.tiltData.cropTop - centerY) * 2.0f);
                    }
                    // Each flag is cleared after use, so a flip is applied only once.
                    this.tiltData.tiltEnabled = false;
                }
                if (this.tiltData.tiltAngle == 0 && this.tiltData.tiltFlag) {
                    if (this.tiltData.cropLeft < centerX) {
                        this.tiltData.cropLeft = this.tiltData.cropLeft + (Math.abs(this.tiltData.cropLeft - centerX) * 2.0f);
                    } else {
                        this.tiltData.cropLeft = this.tiltData.cropLeft - (Math.abs(this.tiltData.cropLeft - centerX) * 2.0f);
                    }
                    this.tiltData.tiltFlag = false;
                }
            }
            RectF bounds = new RectF();
            bounds.set(this.tiltData.tiltBoundsA);
            // Handles a pending turn of tiltStartY degrees. The focus and bounds are rotated about
            // the bounds center, then the rotated bounds' bounding box is fitted, centered, into
            // contentRect, carrying the focus with it.
            if (this.dataDirty && !this.fitRect.isEmpty() && this.tiltData.tiltStartY != 0.0f) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-this.tiltData.tiltBoundsA.centerX(), -this.tiltData.tiltBoundsA.centerY());
                float[] focus = {this.tiltData.cropLeft, this.tiltData.cropTop};
                matrix.mapPoints(focus);
                matrix.mapRect(bounds, this.tiltData.tiltBoundsA);
                // For example, at 90 degrees a focus 200 px right of the center ends 200 px below
                // it, because positive canvas rotation is clockwise with y pointing down.
                matrix.setRotate(this.tiltData.tiltStartY);
                matrix.mapPoints(focus);
                matrix.mapRect(bounds, bounds);
                matrix.setTranslate(this.tiltData.tiltBoundsA.centerX(), this.tiltData.tiltBoundsA.centerY());
                matrix.mapPoints(focus);
                matrix.mapRect(bounds, bounds);
                matrix.reset();
                matrix.setRectToRect(bounds, this.contentRect, Matrix.ScaleToFit.CENTER);
                matrix.mapPoints(focus);
                this.tiltData.cropLeft = focus[0];
                this.tiltData.cropTop = focus[1];
                // Reset so the same turn is not applied again.
                this.tiltData.tiltStartY = 0.0f;
            }
            // The second pair of checks mirrors around the new content center, after the rotation,
            // for tiltMode and tiltAngle equal to 1, where the first pair took 0.
            if (this.needsSync && !this.contentRect.isEmpty()) {
                float centerX = this.contentRect.centerX();
                float centerY = this.contentRect.centerY();
                if (this.tiltData.tiltMode == 1 && this.tiltData.tiltEnabled) {
                    if (this.tiltData.cropTop < centerY) {
                        this.tiltData.cropTop = this.tiltData.cropTop + (Math.abs(this.tiltData.cropTop - centerY) * 2.0f);
                    } else {
                        this.tiltData.cropTop = this.tiltData.cropTop - (Math.abs(this.tiltData.cropTop - centerY) * 2.0f);
                    }
                    this.tiltData.tiltEnabled = false;
                }
                if (this.tiltData.tiltAngle == 1 && this.tiltData.tiltFlag) {
                    if (this.tiltData.cropLeft < centerX) {
                        this.tiltData.cropLeft = this.tiltData.cropLeft + (Math.abs(this.tiltData.cropLeft - centerX) * 2.0f);
                    } else {
                        this.tiltData.cropLeft = this.tiltData.cropLeft - (Math.abs(this.tiltData.cropLeft - centerX) * 2.0f);
                    }
                    this.tiltData.tiltFlag = false;
                }
            }
            // Converts the possibly updated content-space focus back to view pixels.
            if ((this.needsSync || this.dataDirty) && !this.tiltData.tiltBoundsA.isEmpty()) {
                PointF point = new PointF();
                mapToView(this.tiltData.cropLeft, this.tiltData.cropTop, point);
                this.focusX = point.x;
                this.focusY = point.y;
            }
            // Both flags are cleared even if a step above was skipped for empty rectangles, so
            // each load gets one attempt.
            this.needsSync = false;
            this.dataDirty = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping first keeps both the image and the mask inside the picture area.
        canvas.clipRect(this.fitRect);
        super.onDraw(canvas);
        if (this.enabled) {
            // Runs before translate so that the focus used below is already in view pixels.
            applyConstraints();
            canvas.translate(this.focusX, this.focusY);
            // Total angle in degrees is tiltData.tiltStartX plus rotation converted from radians.
            // For example, 0.5 rad adds about 28.6 degrees.
            canvas.rotate(this.tiltData.tiltStartX + ((this.rotation * 180.0f) / 3.1415927f));
            // Mode 0 has no case, so nothing is drawn for it.
            switch (this.mode) {
                case 1:
                    drawEllipse(canvas);
                    break;
                case 2:
                    drawLinearGradient(canvas);
                    break;
                case 3:
                    drawRadialGradient(canvas);
                    break;
            }
            if (this.showGuide && this.mode != 0) {
                drawGuide(canvas);
            }
        }
    }

    // Draws the guide upright by undoing the mask rotation, then restores it.
    private void drawGuide(Canvas canvas) {
        canvas.rotate(360.0f - (this.tiltData.tiltStartX + ((this.rotation * 180.0f) / 3.1415927f)));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Mode 2, the parallel mask, uses the second bitmap, and other modes use the first.
        if (this.mode != 2) {
            Bitmap guideBitmap = this.guideBitmap1;
            int width = guideBitmap.getWidth();
            int height = guideBitmap.getHeight();
            canvas.drawBitmap(guideBitmap, (float) (-width / 2), (float) ((-height) / 2), paint);
            paint.setTextSize(this.density * 12.0f);
            paint.setColor(-14211289);
            paint.setShadowLayer(1.0f, 0.0f, 1.0f, -1879048193);
            Rect rect = new Rect();
            paint.getTextBounds(this.guideTip1, 0, this.guideTip1.length(), rect);
            int textWidth = rect.width();
            // The texts sit under the bitmap, one line apart. With density 2 the line is 29 px, so
            // the baselines fall 29 and 58 px below the bitmap's lower edge.
            float lineHeight = (this.density * 12.0f) + 5.0f;
            canvas.drawText(this.guideTip1, (float) ((-textWidth) / 2), ((float) (height / 2)) + lineHeight, paint);
            paint.getTextBounds(this.guideTip2, 0, this.guideTip2.length(), rect);
            canvas.drawText(this.guideTip2, (float) ((-rect.width()) / 2), (2.0f * lineHeight) + ((float) (height / 2)), paint);
        } else {
            Bitmap guideBitmap = this.guideBitmap2;
            int height = guideBitmap.getHeight();
            int width = guideBitmap.getWidth();
            canvas.drawBitmap(guideBitmap, (float) ((-width) / 2), (float) ((-height) / 2), paint);
            paint.setTextSize(this.density * 12.0f);
            paint.setColor(-14211289);
            paint.setShadowLayer(1.0f, 0.0f, 1.0f, -1879048193);
            Rect rect = new Rect();
            paint.getTextBounds(this.guideTip1, 0, this.guideTip1.length(), rect);
            int textWidth = rect.width();
            float lineHeight = (this.density * 12.0f) + 5.0f;
            canvas.drawText(this.guideTip1, (float) ((-textWidth) / 2), ((float) (height / 2)) + lineHeight, paint);
            paint.getTextBounds(this.guideTip2, 0, this.guideTip2.length(), rect);
            canvas.drawText(this.guideTip2, (float) ((-rect.width()) / 2), (2.0f * lineHeight) + ((float) (height / 2)), paint);
        }
        canvas.rotate(this.tiltData.tiltStartX + ((this.rotation * 180.0f) / 3.1415927f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        // Any touch hides the guide and saves that choice, so later instances skip loading it.
        if (this.showGuide) {
            this.showGuide = false;
            FilterRecordPrefs.getInstance().putBoolean("needShowGuide", false);
            FilterRecordPrefs.getInstance().save();
        }
        if (pointerCount == 1) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    this.dragged = true;
                    float newX = this.focusX;
                    float newY = this.focusY;
                    // On each axis, a step of 100 px or more is ignored, so moving from lastX 200
                    // to x 350 leaves that axis still. Two-finger events never update lastX, so
                    // this drops the jump when a drag returns to one finger.
                    if (x - this.lastX < 100.0f && x - this.lastX > -100.0f) {
                        newX += x - this.lastX;
                    }
                    if (y - this.lastY < 100.0f && y - this.lastY > -100.0f) {
                        newY += y - this.lastY;
                    }
                    // The focus may leave fitRect by up to 100 px on any side; a move beyond that
                    // is dropped entirely.
                    RectF bounds = new RectF();
                    bounds.set(this.fitRect);
                    bounds.top -= 100.0f;
                    bounds.left -= 100.0f;
                    bounds.right += 100.0f;
                    bounds.bottom += 100.0f;
                    if (bounds.contains(newX, newY)) {
                        this.focusX = newX;
                        this.focusY = newY;
                        break;
                    }
                    break;
            }
            // Updated on every one-finger event, including the press, so a drag is measured from
            // the press.
            this.lastX = x;
            this.lastY = y;
        }
        if (pointerCount == 2) {
            this.dragged = true;
            float x2 = motionEvent.getX(0);
            float y2 = motionEvent.getY(0);
            float x3 = motionEvent.getX(1);
            float y3 = motionEvent.getY(1);
            float spanX = Math.abs(x3 - x2);
            float spanY = Math.abs(y3 - y2);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float span = (float) Math.sqrt((double) ((spanX * spanX) + (spanY * spanY)));
                    float lastSpan = (float) Math.sqrt((double) ((this.lastSpanX * this.lastSpanX) + (this.lastSpanY * this.lastSpanY)));
                    // acos gives the angle of the finger line to the horizontal, from 0 to pi/2.
                    // The sign of the product of the signed offsets shows which diagonal the line
                    // lies on, which restores the turn direction.
                    float angle = (float) Math.acos((double) (spanX / span));
                    float lastAngle = (float) Math.acos((double) (this.lastSpanX / lastSpan));
                    float delta = lastAngle - angle;
                    if ((x3 - x2) * (y3 - y2) > 0.0f) {
                        delta = -delta;
                    }
                    this.rotation = delta + this.rotation;
                    int ring = ringWidth;
                    // Half the fitRect diagonal; for example, 1080 by 1440 gives 900.
                    int maxRadius = (int) (Math.sqrt((double) ((this.fitRect.width() * this.fitRect.width()) + (this.fitRect.height() * this.fitRect.height()))) / 2.0d);
                    int newRadius = (int) ((((float) this.innerRadius) + span) - lastSpan);
                    // The inner radius follows the change in finger span but must stay strictly
                    // between 30 and that limit. Otherwise the size stays as it is, while the
                    // rotation above still applies.
                    if (newRadius > 30 && newRadius < maxRadius) {
                        this.innerRadius = (int) ((((float) this.innerRadius) + span) - lastSpan);
                        this.outerRadius = this.innerRadius + ring;
                        break;
                    }
            }
            // Stored on every two-finger event, including the second finger's press, so the first
            // move has a baseline.
            this.lastSpanX = spanX;
            this.lastSpanY = spanY;
        }
        // getAction is unmasked, so ACTION_DOWN is only the first finger going down. Applies pendingMode,
        // requeues message 2 and records the press time.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Reset for each gesture, so a new press starts out as a tap.
            this.dragged = false;
            this.mode = this.pendingMode;
            this.mHandler.removeMessages(2);
            this.mHandler.sendEmptyMessage(2);
            this.time.setToNow();
            this.lastTapTime = this.time.toMillis(true);
        }
        // Without a listener, the whole release handling, tap-to-focus included, is skipped.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.listener != null) {
            float upX = motionEvent.getX();
            float upY = motionEvent.getY();
            // A release with no drag, inside the picture, moves the focus to the release point.
            if (this.fitRect.contains(upX, upY) && !this.dragged) {
                this.focusX = upX;
                this.focusY = upY;
            }
            this.listener.onTiltShow();
            this.time.setToNow();
            this.mHandler.removeMessages(1);
            long millis = this.time.toMillis(true);
            // Message 1 goes out no earlier than 300 ms after the last press or release. For
            // example, a release 120 ms after pressing waits 180 ms.
            if (millis - this.lastTapTime < 300) {
                this.mHandler.sendEmptyMessageDelayed(1, 300 - (millis - this.lastTapTime));
            } else {
                this.mHandler.sendEmptyMessage(1);
            }
            this.lastTapTime = millis;
        }
        // Repaints after every event and consumes the whole gesture.
        invalidate();
        return true;
    }

    private void drawRadialGradient(Canvas canvas) {
        Paint paint = new Paint();
        // The color stop is at 1 - ringWidth/outerRadius, about 0.545 for ring 100 and outer 220.
        // The ramp therefore runs over the ring, from 120 px to 220 px, and CLAMP holds the mask
        // color beyond it.
        this.radialShader = new RadialGradient(0.0f, 0.0f, (float) this.outerRadius, new int[]{16777215, this.maskColor}, new float[]{1.0f - (((float) ringWidth) / ((float) this.outerRadius)), 1.0f}, Shader.TileMode.CLAMP);
        paint.setShader(this.radialShader);
        // A 1000 px circle around the focus, clipped to fitRect, carries the mask.
        canvas.drawCircle(0.0f, 0.0f, 1000.0f, paint);
    }

    private void drawLinearGradient(Canvas canvas) {
        Paint paint = new Paint();
        // Lower band: the ramp runs from innerRadius/2 below the focus to ringWidth further down,
        // for example 60 to 160 px for inner 120 and ring 100. The strip between ±innerRadius/2 is
        // left unpainted.
        this.linearGradient = new LinearGradient(0.0f, (float) (this.innerRadius / 2), 0.0f, (float) ((this.innerRadius / 2) + ringWidth), new int[]{16777215, this.maskColor}, (float[]) null, Shader.TileMode.CLAMP);
        Rect lowerRect = new Rect();
        lowerRect.left = -1000;
        lowerRect.top = this.innerRadius / 2;
        lowerRect.right = 1000;
        lowerRect.bottom = 1000;
        paint.setShader(this.linearGradient);
        canvas.drawRect(lowerRect, paint);
        // The upper band mirrors the lower one with its y coordinates negated.
        this.linearGradient = new LinearGradient(0.0f, (float) (-(this.innerRadius / 2)), 0.0f, (float) (-((this.innerRadius / 2) + ringWidth)), new int[]{16777215, this.maskColor}, (float[]) null, Shader.TileMode.CLAMP);
        Rect upperRect = new Rect();
        upperRect.left = -1000;
        upperRect.top = -1000;
        upperRect.right = 1000;
        upperRect.bottom = -(this.innerRadius / 2);
        paint.setShader(this.linearGradient);
        canvas.drawRect(upperRect, paint);
    }

    private void drawEllipse(Canvas canvas) {
        Paint paint = new Paint();
        this.radialShader = new RadialGradient(0.0f, 0.0f, (float) this.outerRadius, new int[]{16777215, this.maskColor}, new float[]{1.0f - (((float) ringWidth) / ((float) this.outerRadius)), 1.0f}, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        this.radialShader.getLocalMatrix(matrix);
        // Scaling the shader's y by aspectRatio stretches the falloff vertically; for example, 1.5
        // turns a 220 px radius into 330 px along y.
        matrix.postScale(1.0f, this.aspectRatio);
        this.radialShader.setLocalMatrix(matrix);
        paint.setShader(this.radialShader);
        canvas.drawCircle(0.0f, 0.0f, 1000.0f, paint);
    }

    public void setMode(int tiltState) {
        // Takes effect at once and is reapplied by the next first-finger press.
        this.pendingMode = tiltState;
        syncMode();
    }

    public void syncMode() {
        this.mode = this.pendingMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drag baseline restarts at the integer-halved center; for example, width 1081 gives
        // 540.
        this.lastX = (float) (w / 2);
        this.lastY = (float) (h / 2);
        // Without a tag, or while the tag is active, the focus resets to the center. Otherwise the
        // tag is reconciled against the new rectangles.
        if (this.tiltData == null || this.tiltData.tiltActive) {
            this.focusX = (float) (w / 2);
            this.focusY = (float) (h / 2);
        } else {
            applyConstraints();
        }
        invalidate();
        // TiltTickTask runs later, after this call returns, from mHandler's queue.
        this.mHandler.post(new TiltTickTask(this));
    }
}
