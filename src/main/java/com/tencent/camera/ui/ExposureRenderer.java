/*
 * Draws a vertical exposure slider over the camera preview and turns touches on it into exposure
 * values from -100 to 100. layout positions the bar and its icons and sets the touch and drag
 * areas. onTouchEvent maps the finger's height on the bar to a value, reports it to the listener
 * and redraws, and onDraw places the thumb from that same value. show fades the slider in and arms
 * a two-second auto-hide through the handler, whose message calls hide to fade it out. The two
 * listener classes switch visibility at the animations' start and end.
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
import android.view.animation.LinearInterpolator;

import com.tencent.camera.CameraModule4;
import com.tencent.camera.PhotoSettings;
import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.gallery.anim.TweenAnimation;
import com.tencent.qqcamera.R;

public class ExposureRenderer extends OverlayRenderer {
    private Paint paint;
    private Drawable zoomBackground;
    private Drawable slideIcon;
    private Drawable slidePressedIcon;
    private Drawable increaseIcon;
    private Drawable decreaseIcon;
    /**
     * Slider track set in layout; exposure maps linearly onto its height, with the top edge giving
     * the maximum and the bottom edge the minimum.
     */
    Rect barRect;
    /**
     * Region where a press starts a drag: the bar widened by 10 px on each side and by the
     * increase icon's height above and below.
     */
    Rect touchRect;
    /**
     * Looser region that keeps a drag alive: touchRect widened by half its own width on each side;
     * a move outside it ends the drag.
     */
    Rect dragRect;
    private ExposureRenderer.VideoListener videoListener;
    /**
     * Mapping range for the slider; show does nothing at all while the maximum is zero.
     */
    private int maxExposure = 100;
    private int minExposure = -100;
    /**
     * Current slider value, kept inside the range by the touch code; it positions the thumb in
     * onDraw.
     */
    int exposure = 0;
    /**
     * True from a press inside touchRect until release, cancel or a move out of dragRect; it
     * selects the pressed thumb icon.
     */
    boolean dragging;
    ExposureRenderer.AlphaAnimation fadeInAnimation;
    ExposureRenderer.AlphaAnimation fadeOutAnimation;
    /**
     * Receives the delayed message 2 that show posts, which triggers hide.
     */
    private Handler mHandler = new ExposureRendererHandler(this);
    private ExposureRenderer.OnExposureChangedListener exposureListener;

    public ExposureRenderer(Context context) {
        Resources res = context.getResources();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.barRect = new Rect();
        this.touchRect = new Rect();
        this.dragRect = new Rect();
        this.decreaseIcon = res.getDrawable(R.drawable.exposure_decrease);
        this.increaseIcon = res.getDrawable(R.drawable.exposure_increase);
        this.zoomBackground = res.getDrawable(R.drawable.zoom_bg);
        this.slideIcon = res.getDrawable(R.drawable.zoom_slide);
        this.slidePressedIcon = res.getDrawable(R.drawable.zoom_slide_pressed);
        this.setVisible(false);
    }

    /**
     * Stored as given, with no clamping and no redraw; values outside the range place the thumb
     * beyond the ends of the bar.
     */
    public void setExposure(int newExposure) {
        this.exposure = newExposure;
    }

    /**
     * Returns true when the touch belongs to the slider, either a press on it while visible or any
     * event during a drag.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (this.mVisible && action == MotionEvent.ACTION_DOWN && this.touchRect.contains(x, y)) {
            this.dragging = true;
            if (null != this.exposureListener) {
                // Computed as min + range * (bar bottom - y) / bar height with integer division,
                // e.g. bar 100..300 and y = 200 gives -100 + 200 * 100 / 200 = 0; a press above or
                // below the bar is clamped. On a press the value is computed and reported only if
                // a listener is set.
                this.exposure = this.minExposure + (this.maxExposure - this.minExposure) * (this.barRect.height() - y + this.barRect.top) / this.barRect.height();
                if (this.exposure > this.maxExposure) {
                    this.exposure = this.maxExposure;
                }

                if (this.exposure < this.minExposure) {
                    this.exposure = this.minExposure;
                }

                this.exposureListener.onExposureChanged(this.exposure);
            }

            this.mOverlay.invalidate();
            return true;
        } else if (this.dragging) {
            // Each later event of a drag calls show, which restarts the auto-hide timer, and then
            // remaps the finger position the same way as on press.
            this.show();
            this.exposure = this.minExposure + (this.maxExposure - this.minExposure) * (this.barRect.height() - y + this.barRect.top) / this.barRect.height();
            if (this.exposure > this.maxExposure) {
                this.exposure = this.maxExposure;
            }

            if (this.exposure < this.minExposure) {
                this.exposure = this.minExposure;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (null != this.exposureListener) {
                    this.exposureListener.onExposureChanged(this.exposure);
                }

                // Leaving dragRect ends the drag, but the value for that move has already been
                // reported.
                if (!this.dragRect.contains(x, y)) {
                    this.dragging = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Release ends the drag and reports the final value; a cancel ends it without
                // reporting.
                this.dragging = false;
                if (null != this.exposureListener) {
                    this.exposureListener.onExposureChanged(this.exposure);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.dragging = false;
            }

            this.mOverlay.invalidate();
            return true;
        } else {
            // Touches away from the slider while no drag is active are left to other handlers.
            return false;
        }
    }

    public void setOnExposureChangedListener(ExposureRenderer.OnExposureChangedListener listener) {
        this.exposureListener = listener;
    }

    /**
     * Example for a 0..1000 tall overlay: the bar is 400 high (40%) and starts at 0 + 600 * 0.4 =
     * 240, so it spans 240..640, 25 px from the left edge.
     */
    public void layout(int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);
        this.barRect.left = 25;
        this.barRect.right = this.barRect.left + this.slideIcon.getIntrinsicWidth();
        int barHeight = (int) ((float) (bottom - top) * 0.4F);
        this.barRect.top = (int) ((double) top + (double) (bottom - top - barHeight) * 0.4D);
        this.barRect.bottom = this.barRect.top + barHeight;
        this.touchRect.set(this.barRect);
        this.touchRect.inset(-10, -this.increaseIcon.getIntrinsicHeight());
        this.dragRect.set(this.touchRect);
        this.dragRect.inset(-this.touchRect.width() / 2, 0);
        Rect rect = new Rect();
        // The same Rect is reused for the three icons; setBounds is given it before each change,
        // with increase 10 px above the bar, the background over the bar and decrease 10 px below.
        rect.left = this.barRect.centerX() - this.increaseIcon.getIntrinsicWidth() / 2;
        rect.right = rect.left + this.increaseIcon.getIntrinsicWidth();
        rect.top = this.barRect.top - this.increaseIcon.getIntrinsicHeight() - 10;
        rect.bottom = rect.top + this.increaseIcon.getIntrinsicHeight();
        this.increaseIcon.setBounds(rect);
        rect.left = this.barRect.centerX() - this.zoomBackground.getIntrinsicWidth() / 2;
        rect.right = rect.left + this.zoomBackground.getIntrinsicWidth();
        rect.top = this.barRect.top;
        rect.bottom = this.barRect.bottom;
        this.zoomBackground.setBounds(rect);
        rect.left = this.barRect.centerX() - this.decreaseIcon.getIntrinsicWidth() / 2;
        rect.right = rect.left + this.decreaseIcon.getIntrinsicWidth();
        rect.top = this.barRect.bottom + 10;
        rect.bottom = rect.top + this.decreaseIcon.getIntrinsicHeight();
        this.decreaseIcon.setBounds(rect);
    }

    public void onDraw(Canvas canvas) {
        // Alpha follows whichever fade is running, with fade-in checked first; with neither
        // running the slider draws fully opaque.
        int alpha = 255;
        if (this.fadeInAnimation != null && this.fadeInAnimation.isActive()) {
            alpha = (int) (255.0F * this.fadeInAnimation.getAlpha());
        } else if (this.fadeOutAnimation != null && this.fadeOutAnimation.isActive()) {
            alpha = (int) (255.0F * this.fadeOutAnimation.getAlpha());
        }

        this.increaseIcon.setAlpha(alpha);
        this.increaseIcon.draw(canvas);
        this.zoomBackground.setAlpha(alpha);
        this.zoomBackground.draw(canvas);
        this.decreaseIcon.setAlpha(alpha);
        this.decreaseIcon.draw(canvas);
        // The thumb may overhang each end of the bar by a quarter of the pressed icon's height.
        int offset = this.slidePressedIcon.getIntrinsicHeight() / 4;
        int top;
        if (this.dragging) {

            // At exposure = min, top = bar bottom + offset; at max, top = bar top - offset + icon
            // height, so the thumb spans bar top - offset upward of its height; values between
            // move it linearly.
            top = this.barRect.bottom + offset - (offset * 2 + this.barRect.height() - this.slidePressedIcon.getIntrinsicHeight()) * (this.exposure - this.minExposure) / (this.maxExposure - this.minExposure);
            this.slidePressedIcon.setBounds(this.barRect.left, top - this.slidePressedIcon.getIntrinsicHeight(), this.barRect.right, top);
            this.slidePressedIcon.setAlpha(alpha);
            this.slidePressedIcon.draw(canvas);
        } else {
            top = this.barRect.bottom + offset - (offset * 2 + this.barRect.height() - this.slideIcon.getIntrinsicHeight()) * (this.exposure - this.minExposure) / (this.maxExposure - this.minExposure);
            this.slideIcon.setBounds(this.barRect.left, top - this.slidePressedIcon.getIntrinsicHeight(), this.barRect.right, top);
            this.slideIcon.setAlpha(alpha);
            this.slideIcon.draw(canvas);
        }

    }

    @Override
    public TweenAnimation getActiveAnimation() {
        // Fade-in wins if both report active; null means nothing is animating.
        return this.fadeInAnimation != null && this.fadeInAnimation.isActive() ? this.fadeInAnimation : (this.fadeOutAnimation != null && this.fadeOutAnimation.isActive() ? this.fadeOutAnimation : null);
    }

    public void show() {
        boolean showExposure = (Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.exposureControllerKey);
        // Shows only when the exposure controller setting is on, the current video module is
        // absent or supports exposure, and the range maximum is nonzero.
        if (showExposure && (this.videoListener == null || this.videoListener.getVideo() == null || ConcreteTimedCache.supportsExposure(this.videoListener.getVideo())) && maxExposure != 0) {
            // Both fade animations are created lazily at 400 ms and reused afterwards.
            if (this.fadeInAnimation == null) {
                this.fadeInAnimation = new ExposureRenderer.AlphaAnimation(this, 0.0F, 1.0F);
                this.fadeInAnimation.setDuration(400);
                this.fadeInAnimation.setListener(new ExposureShowListener(this));
            }

            // A running fade-out is dropped so it no longer drives the slider or ends in a hide.
            if (this.fadeOutAnimation != null && this.fadeOutAnimation.isActive()) {
                this.fadeOutAnimation = null;
            }

            // The fade-in restarts only from the hidden state; when already visible, only the
            // auto-hide timer below is renewed.
            if (!this.mVisible) {
                this.fadeInAnimation.reset();
                this.fadeInAnimation.start();
                this.update();
            }

            // Hide the controller again after two seconds without interaction
            this.mHandler.removeMessages(2);
            this.mHandler.sendEmptyMessageDelayed(2, 2000L);
        }

    }

    public void hide() {
        // Created lazily like the fade-in; its listener makes the renderer invisible when the fade
        // ends.
        if (this.fadeOutAnimation == null) {
            this.fadeOutAnimation = new ExposureRenderer.AlphaAnimation(this, 1.0F, 0.0F);
            this.fadeOutAnimation.setDuration(400);
            this.fadeOutAnimation.setListener(new ExposureHideListener(this));
        }

        // A hidden slider is left alone, while a visible one restarts the fade from full opacity
        // even if it is already fading.
        if (this.mVisible) {
            this.fadeOutAnimation.reset();
            this.fadeOutAnimation.start();
            this.update();
        }

    }

    /**
     * Linear alpha fade between two levels, read by onDraw and getActiveAnimation.
     */
    class AlphaAnimation extends TweenAnimation {
        final ExposureRenderer renderer;
        private float alpha = 0.0F;
        private final float startAlpha;
        private final float endAlpha;

        public AlphaAnimation(final ExposureRenderer renderer, float startAlpha, float endAlpha) {
            super();
            this.renderer = renderer;
            this.startAlpha = startAlpha;
            this.endAlpha = endAlpha;
            this.alpha = startAlpha;
            this.setInterpolator(new LinearInterpolator());
        }

        public float getAlpha() {
            return this.alpha;
        }

        @Override
        protected void applyProgress(float progress) {
            // Computes startAlpha plus progress times the span, passed to clamp with bounds 0 and
            // 1; e.g. fading 1 to 0 at progress 0.25 gives 0.75, which onDraw turns into alpha
            // 191.
            this.alpha = AppSystemUtilsExt.clamp(this.startAlpha + (this.endAlpha - this.startAlpha) * progress, 0.0F, 1.0F);
        }
    }

    /**
     * Supplies the current camera module so show can check its exposure support; a null listener
     * or null module skips that check.
     */
    public interface VideoListener {
        CameraModule4 getVideo();
    }

    /**
     * Receives slider values from minExposure to maxExposure on press, move and release.
     */
    public interface OnExposureChangedListener {
        void onExposureChanged(int exposure);
    }
}
