/*
 * Draws a vertical zoom slider over the preview and turns touch drags and pinch gestures into
 * integer zoom levels sent to an OnZoomChangedListener. layout places the slider, its icons and
 * its hit areas near the right edge. onTouchEvent maps the touch's height on the slider to a
 * level, and onScale adds twice the change in finger spread to the zoom fraction saved when the
 * pinch began. setZoom stores the current level as a 0..1 fraction, which onDraw uses to place the
 * thumb. showZoomControls fades the bar in and posts a delayed HIDE_ZOOM message; the alpha of the
 * running fade animation sets the drawing alpha.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.tencent.camera.CameraModule4;
import com.tencent.camera.PhotoSettings;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.gallery.anim.TweenAnimation;
import com.tencent.qqcamera.R;
import android.view.animation.LinearInterpolator;
import com.tencent.camera.tool.AppSystemUtilsExt;

public class ZoomRenderer extends OverlayRenderer implements
        ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Thumb position as a fraction of the zoom range, written by setZoom and read by onDraw and
     * onScaleBegin; 1 puts the thumb at the top of the slider and 0 at the bottom.
     */
    double zoom = 0;
    /**
     * Zoom fraction and finger span captured in onScaleBegin; onScale measures the pinch against
     * this pair, not against the previous scale event.
     */
    private double pinchStartZoom;
    private float pinchStartSpan;
    private int minZoom;
    private int maxZoom;
    private Paint paint;
    /**
     * Hit rectangles built in layout: a drag must start inside touchArea, and it continues only
     * while moves stay inside the wider dragArea.
     */
    Rect touchArea;
    Rect dragArea;
    Drawable increaseDrawable;
    Drawable backgroundDrawable;
    Drawable decreaseDrawable;
    Drawable slideDrawable;
    Drawable slidePressedDrawable;
    Rect sliderBounds;
    private ZoomRenderer.OnZoomChangedListener zoomListener;
    private ZoomRenderer.VideoListener videoListener;
    /**
     * True from a down inside touchArea until an up, a cancel or a move outside dragArea; it
     * routes later events to the drag branch and selects the pressed thumb drawable.
     */
    boolean isDragging;
    ZoomRenderer.AlphaAnimation zoomInAnimation;
    ZoomRenderer.AlphaAnimation zoomOutAnimation;
    /**
     * Message code posted to mHandler with a 2000 ms delay each time the controls are shown.
     */
    private static final int HIDE_ZOOM = 2;
    private static final int DELAY_HIDE_ZOOM_DURATION_MS = 2000;
    private Handler mHandler = new ZoomRendererHandler(this);

    public ZoomRenderer(Context context) {
        Resources resources = context.getResources();
        paint = new Paint();
        paint.setAntiAlias(true);
        sliderBounds = new Rect();
        touchArea = new Rect();
        dragArea = new Rect();

        decreaseDrawable = resources.getDrawable(R.drawable.zoom_decrease);
        increaseDrawable = resources.getDrawable(R.drawable.zoom_increase);
        backgroundDrawable = resources.getDrawable(R.drawable.zoom_bg);
        slideDrawable = resources.getDrawable(R.drawable.zoom_slide);
        slidePressedDrawable = resources
                .getDrawable(R.drawable.zoom_slide_pressed);

        // Hidden until showZoomControls runs.
        setVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean res = false;

        // A drag can only begin with a down inside touchArea while visible; once it has started,
        // every event goes to the branch below until isDragging clears.
        if (mVisible && event.getAction() == MotionEvent.ACTION_DOWN
                && touchArea.contains(x, y)) {
            isDragging = true;
            if (zoomListener != null) {
                // Maps the touch height to a level: the slider top gives maxZoom and its bottom
                // gives minZoom. With top 100, height 400, maxZoom 30 and y 200 the result is 30 *
                // 300 / 400 = 22 after integer division. Touches above or below the slider fall
                // outside the range, hence the clamps.
                int newZoom = minZoom
                        + (maxZoom - minZoom)
                        * (sliderBounds.height() - y + sliderBounds.top)
                        / sliderBounds.height();
                if (newZoom > maxZoom)
                    newZoom = maxZoom;
                if (newZoom < minZoom)
                    newZoom = minZoom;
                zoomListener.onZoomLevelChanged(newZoom);
            }
            mOverlay.invalidate();
            res = true;
        } else if (isDragging) {
            // Keeps the bar visible and restarts the hide timer on every event of the drag.
            showZoomControls();
            int newZoom = minZoom
                    + (maxZoom - minZoom)
                    * (sliderBounds.height() - y + sliderBounds.top)
                    / sliderBounds.height();
            if (newZoom > maxZoom)
                newZoom = maxZoom;
            if (newZoom < minZoom)
                newZoom = minZoom;
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (zoomListener != null) {
                    zoomListener.onZoomLevelChanged(newZoom);
                }
                // Leaving dragArea ends the drag; the level for this move has already been sent,
                // and later moves return false.
                if (!dragArea.contains(x, y))
                    isDragging = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Up ends the drag and still sends the final level.
                isDragging = false;
                if (zoomListener != null) {
                    zoomListener.onZoomLevelChanged(newZoom);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel ends the drag without sending a level.
                isDragging = false;
            }
            mOverlay.invalidate();
            res = true;
        }
        return res;
    }

    /**
     * The range always starts at 0, and a maximum of 0 keeps showZoomControls from showing the
     * bar.
     */
    public void setMaxZoom(int max) {
        maxZoom = max;
        minZoom = 0;
    }

    public void setOnZoomChangedListener(ZoomRenderer.OnZoomChangedListener listener) {

        zoomListener = listener;
    }

    public void setVideoListener(ZoomRenderer.VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);

        // The slider is as wide as the thumb drawable and sits 25 px in from the right edge.
        sliderBounds.left = right - slideDrawable.getIntrinsicWidth() - 25;
        sliderBounds.right = sliderBounds.left
                + slideDrawable.getIntrinsicWidth();
        // The slider takes 40% of the overlay height, with 40% of the remaining space above it:
        // for a height of 1000 it is 400 px tall and starts 240 px below top.
        int totalSliderHeight = (int) ((bottom - top) * 0.4f);
        sliderBounds.top = (int) (top + ((bottom - top) - totalSliderHeight) * 0.4);
        sliderBounds.bottom = sliderBounds.top + totalSliderHeight;
        touchArea.set(sliderBounds);
        // The touch area reaches 10 px past each side and one increase-icon width above and below,
        // which covers the plus and minus icons.
        touchArea.inset(-10, -increaseDrawable.getIntrinsicWidth());
        dragArea.set(touchArea);
        // dragArea adds half of touchArea's width on each side, doubling it, so a drag that
        // wanders sideways is not lost at once.
        dragArea.inset(-(touchArea.width() / 2), 0);

        // Drawable.setBounds copies the coordinates, so this one Rect can be reused for all three
        // icons.
        Rect temp = new Rect();
        temp.left = sliderBounds.centerX()
                - (increaseDrawable.getIntrinsicWidth() / 2);
        temp.right = temp.left + increaseDrawable.getIntrinsicWidth();
        // The increase icon sits 10 px above the slider and the decrease icon 10 px below it, both
        // centred on the slider.
        temp.top = sliderBounds.top - increaseDrawable.getIntrinsicHeight()
                - 10;
        temp.bottom = temp.top + increaseDrawable.getIntrinsicHeight();

        increaseDrawable.setBounds(temp);

        temp.left = sliderBounds.centerX()
                - (backgroundDrawable.getIntrinsicWidth() / 2);
        temp.right = temp.left + backgroundDrawable.getIntrinsicWidth();
        temp.top = sliderBounds.top;
        temp.bottom = sliderBounds.bottom;

        backgroundDrawable.setBounds(temp);

        temp.left = sliderBounds.centerX()
                - (decreaseDrawable.getIntrinsicWidth() / 2);
        temp.right = temp.left + decreaseDrawable.getIntrinsicWidth();
        temp.top = sliderBounds.bottom + 10;
        temp.bottom = temp.top + decreaseDrawable.getIntrinsicHeight();

        decreaseDrawable.setBounds(temp);
    }

    public void setZoom(int value) {
        // Turns a level into a fraction of the range; the small constant keeps the division
        // defined when the range is zero. With maxZoom 30, setZoom(15) gives about 0.5.
        zoom = (float) value / ((maxZoom - minZoom) + 0.000001);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A running fade-in takes precedence over a fade-out; when neither runs, everything draws
        // opaque.
        int alpha = 255;
        if (zoomInAnimation != null && zoomInAnimation.isActive()) {
            alpha = (int) (zoomInAnimation.getAlpha() * 255);
        } else if (zoomOutAnimation != null && zoomOutAnimation.isActive()) {
            alpha = (int) (zoomOutAnimation.getAlpha() * 255);
        }

        increaseDrawable.setAlpha(alpha);
        increaseDrawable.draw(canvas);

        backgroundDrawable.setAlpha(alpha);
        backgroundDrawable.draw(canvas);

        decreaseDrawable.setAlpha(alpha);
        decreaseDrawable.draw(canvas);

        // The thumb may overhang each end of the slider by a quarter of its height. With top 100,
        // height 400, a 40 px thumb (padding 10) and zoom 0.5, the top is 100 - 10 + 0.5 * (360 +
        // 20) = 280.
        int slidePadding = slidePressedDrawable.getIntrinsicHeight() / 4;
        if (isDragging) {
            int top = (int) (sliderBounds.top - slidePadding + (1.0f - zoom)
                    * ((sliderBounds.height()
                            - slidePressedDrawable.getIntrinsicHeight()) + slidePadding
                            * 2));

            slidePressedDrawable.setBounds(sliderBounds.left, top,
                    sliderBounds.right, top
                            + slidePressedDrawable.getIntrinsicHeight());

            slidePressedDrawable.setAlpha(alpha);
            slidePressedDrawable.draw(canvas);
        } else {
            int top = (int) (sliderBounds.top - slidePadding + (1.0f - zoom)
                    * ((sliderBounds.height() - slideDrawable
                            .getIntrinsicHeight()) + slidePadding * 2));
            slideDrawable.setBounds(sliderBounds.left, top,
                    sliderBounds.right, top
                            + slideDrawable.getIntrinsicHeight());
            slideDrawable.setAlpha(alpha);
            slideDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The height check keeps the divisions below from running before layout.
        if (zoomListener != null && sliderBounds.height() > 0) {
            // From where the pinch began, so the spread, not the number of moves, sets the zoom.
            double currentZoom = (pinchStartZoom * sliderBounds.height()) + (detector
                    .getCurrentSpan() - pinchStartSpan) * 2;
            // currentZoom is measured in slider pixels and clamped to the slider. Starting at zoom
            // 0.5 on a 400 px slider gives 200; spreading the fingers 50 px further gives 300, so
            // with maxZoom 30 the level is round(300 * 30 / 400) = 23.
            if (currentZoom < 0)
                currentZoom = 0;
            if (currentZoom > sliderBounds.height())
                currentZoom = sliderBounds.height();
            zoomListener.onZoomLevelChanged(minZoom
                    + (int) Math.round(currentZoom * (maxZoom - minZoom) / sliderBounds
                            .height()));
        }
        showZoomControls();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        pinchStartZoom = zoom;
        pinchStartSpan = detector.getCurrentSpan();
        showZoomControls();
        if (zoomListener != null) {
            zoomListener.onZoomStart();
        }
        update();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (zoomListener != null) {
            zoomListener.onZoomEnd();
        }
    }

    @Override
    public TweenAnimation getActiveAnimation() {
        // Returns the running fade, checking the fade-in first, or null when neither is running.
        if (zoomInAnimation != null && zoomInAnimation.isActive()) {
            return zoomInAnimation;
        } else if (zoomOutAnimation != null && zoomOutAnimation.isActive()) {
            return zoomOutAnimation;
        }
        return null;
    }

    // Fades the zoom bar in (or shows it at once) and schedules it to hide again.
    public void showZoomControls() {
        // Shows nothing unless the zoom controller setting is on, zoom is enabled for the current
        // video (or there is none) and maxZoom is non-zero.
        if ((Boolean) PhotoSettings.getInstance().getSetting(
                PhotoSettings.zoomControllerKey)
                && (videoListener == null
                        || videoListener.getCurrentVideo() == null || ConcreteTimedCache
                            .isZoomEnabled(videoListener.getCurrentVideo()))
                && maxZoom != 0) {
            // Created once, with a 400 ms duration and a ZoomShowListener.
            if (zoomInAnimation == null) {
                zoomInAnimation = new ZoomRenderer.AlphaAnimation(this, 0f, 1f);
                zoomInAnimation.setDuration(400);
                zoomInAnimation.setListener(new ZoomShowListener(this));

            }
            // When the bar is already visible, only the hide timer is renewed.
            if (!mVisible) {
                if (videoListener == null
                        || videoListener.getCurrentVideo() == null) {
                    zoomInAnimation.reset();
                    zoomInAnimation.start();
                    update();
                } else {
                    CameraModule4 camera = videoListener.getCurrentVideo();
                    if (camera.isReady()
                            && ConcreteTimedCache.isZoomEnabled(camera)) {
                        // A ready camera with zoom enabled gets the bar at full opacity at once
                        // instead of a fade.
                        zoomInAnimation.alpha = 1.0f;
                        setVisible(true);
                        update();
                    } else {
                        zoomInAnimation.reset();
                        zoomInAnimation.start();
                        update();
                    }
                }
            }
            // Dropping the pending message before posting a new one makes repeated calls push
            // HIDE_ZOOM back to 2 s after the latest call instead of stacking messages.
            mHandler.removeMessages(HIDE_ZOOM);
            mHandler.sendEmptyMessageDelayed(HIDE_ZOOM, DELAY_HIDE_ZOOM_DURATION_MS);
        }
    }

    /**
     * The duration is fixed when the animation is first created, so the fast flag of the first
     * call sets it for every later fade-out; when the bar is already hidden nothing runs.
     */
    public void fadeOut(boolean fast) {
        if (zoomOutAnimation == null) {
            zoomOutAnimation = new ZoomRenderer.AlphaAnimation(this, 1f, 0f);
            zoomOutAnimation.setDuration(fast ? 5 : 400);
            zoomOutAnimation.setListener(new ZoomHideListener(this));
        }
        if (mVisible) {
            zoomOutAnimation.reset();
            zoomOutAnimation.start();
            update();
        }
    }

    public abstract interface VideoListener {
        public abstract CameraModule4 getCurrentVideo();
    }

    public interface OnZoomChangedListener {
        public abstract void onZoomLevelChanged(int newZoom);

        public abstract void onZoomStart();

        public abstract void onZoomEnd();
    }

    /**
     * Linear fade between two alpha values, read by onDraw through getAlpha; showZoomControls also
     * writes alpha directly to skip a fade.
     */
    static class AlphaAnimation extends TweenAnimation {
    	float alpha;
    	final ZoomRenderer renderer;
    	private final float fromAlpha;
    	private final float toAlpha;

    	public AlphaAnimation(ZoomRenderer renderer, float fromAlpha,
    			float toAlpha) {
    		alpha = 0.0F;
    		this.renderer = renderer;
    		this.fromAlpha = fromAlpha;
    		this.toAlpha = toAlpha;
    		alpha = fromAlpha;
    		setInterpolator(new LinearInterpolator());
    	}

    	public float getAlpha() {
    		return alpha;
    	}

    	@Override
    	protected void applyProgress(float t) {
    		// t is the animation's progress, and clamping keeps alpha within 0..1. For a fade from
    		// 0 to 1, t of 0.25 gives 0.25.
    		alpha = (fromAlpha + (toAlpha - fromAlpha) * t);
    		alpha = AppSystemUtilsExt.clampFloat(alpha, 0.0F, 1.0F);
    	}
    }
}
