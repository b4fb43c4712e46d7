/*
 * Drives a page-change transition: the current view is scaled and faded about its centre, while a
 * tile of the other page is drawn with its own fade and scale. A TransitionParams preset supplies
 * every start and end value, plus the duration and interpolator. Each update turns elapsed time
 * into an in-progress and an out-progress, and applyProgress turns those into the scale and alpha
 * fields that drawIncoming, applyTransform and drawOutgoing read. The TabIncoming preset splits
 * the timeline into halves, while every other preset uses one progress for both. Construction
 * calls TransitionTracker.begin, and an update that finds the animation inactive recycles the tile
 * and calls TransitionTracker.end.
 */
package com.tencent.gallery.anim;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.gallery.ui.GLView;
import com.tencent.gallery.ui.Clock;
import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.ThumbnailDrawer;
import com.tencent.gallery.ui.TransitionTracker;

public class StateTransitionAnimation extends TweenAnimation {
    public enum TabDirection {
        RightToLeft, LeftToRight;
    }

    public enum Transition {
        None, Outgoing, Incoming, PhotoIncoming, TabIncoming
    }

    /**
     * Slide direction shared by every instance; only the TabIncoming drawing paths read it.
     */
    public static TabDirection sDirection = TabDirection.RightToLeft;
    private final TransitionParams mParams;
    private ThumbnailDrawer mTile;
    private Bitmap mBitmap;
    /**
     * Absolute start time for the TabIncoming half-split, kept apart from the base-class start
     * time, which start() leaves at a pending marker until the first update.
     */
    private long mAnimStart = 0;
    /**
     * Drives the other page's tile: its fade-in and scale, plus the outgoing fade and scale.
     */
    private float inProgress = 0.0f;
    /**
     * Drives the current view's scale and alpha.
     */
    private float outProgress = 0.0f;

    // Interpolated values
    private float scaleCurrent, alphaCurrent;
    private float scaleIn, alphaIn;
    private float scaleOutY, scaleOutX, alphaOut;

    public static void adjustRect(Rect rect, float scale, float alpha) {
    }

    public StateTransitionAnimation(Transition animationType,
            ThumbnailDrawer tile, Bitmap bitmap) {
        this(TransitionParams.forTransition(animationType), tile, bitmap);
    }

    public StateTransitionAnimation(TransitionParams params,
            ThumbnailDrawer tile, Bitmap bitmap) {
        // forTransition gives null for None, so None ends up using OUTGOING here.
        mParams = (params != null) ? params : TransitionParams.OUTGOING;
        setDuration(mParams.duration);
        setInterpolator(mParams.interpolator);
        mTile = tile;
        mBitmap = bitmap;
        // Paired with the TransitionTracker.end call in update once the animation is no longer
        // active.
        TransitionTracker.begin();
    }

    @Override
    public boolean update(long now) {
        // super.update runs applyProgress before the TabIncoming split below, so for that preset
        // applyProgress reads the in- and out-progress set by the previous call.
        boolean isAnimating = super.update(now);
        if (!isActive()) {
            // Once inactive, the tile is recycled and dropped, and drawTransition then returns
            // without drawing.
            if (mTile != null) {
                mTile.recycle();
                mTile = null;
            }
            TransitionTracker.end();
        }
        if (mParams == TransitionParams.TAB_INCOMING) {
            // Example with duration D: at diff = D/4, inProgress is the interpolator at 0.5 and
            // outProgress is 0; at diff = 3D/4, inProgress is 1 and outProgress is the
            // interpolator at 0.5.
            long diff = now - mAnimStart;
            long duration_half = mParams.duration / 2;
            if (diff <= duration_half) {
                inProgress = Math.min(1.0f, mParams.interpolator
                        .getInterpolation((float) diff / duration_half));
                outProgress = 0;
            } else {
                inProgress = 1.0f;
                outProgress = Math.min(1.0f, mParams.interpolator
                        .getInterpolation(((float) (diff - duration_half))
                                / duration_half));
            }
        }
        return isAnimating;
    }

    @Override
    public void start() {
        Clock.update();
        // Records an absolute start for the half-split, because the base class only stores a
        // pending marker until the first update.
        mAnimStart = Clock.get();
        super.start();
    }

    @Override
    public void setStartTime(long time) {
        // Both start times move together, so the half-split and the base-class progress count from
        // the same moment.
        mAnimStart = time;
        super.setStartTime(time);
    }

    @Override
    protected void applyProgress(float progress) {
        // Outside TabIncoming, both progresses equal the interpolated time progress; TabIncoming
        // keeps the values its update computed.
        if (mParams != TransitionParams.TAB_INCOMING) {
            inProgress = progress;
            outProgress = progress;
        }
        // OUTGOING at progress 0.5: scaleCurrent = 3 + (1 − 3) × 0.5 = 2, alphaCurrent = 0.75,
        // alphaIn = 0.25, scaleIn = 0.5.
        scaleCurrent = mParams.scaleStart
                + (mParams.scaleEnd - mParams.scaleStart) * outProgress;
        alphaCurrent = mParams.alphaStart
                + (mParams.alphaEnd - mParams.alphaStart) * outProgress;
        alphaIn = mParams.fadeInStart
                + (mParams.fadeInEnd - mParams.fadeInStart) * inProgress;
        scaleIn = mParams.scaleInStart
                + (mParams.scaleInEnd - mParams.scaleInStart) * inProgress;
        // INCOMING at progress 0.5: scaleOutX and scaleOutY are 1 + 2 × 0.5 = 2, alphaOut = 0.5,
        // and the current view has scale 0.625 and alpha 0.5.
        scaleOutX = mParams.scaleOutXStart
                + (mParams.scaleOutXEnd - mParams.scaleOutXStart) * inProgress;
        scaleOutY = mParams.scaleOutYStart
                + (mParams.scaleOutYEnd - mParams.scaleOutYStart) * inProgress;
        alphaOut = mParams.fadeOutStart
                + (mParams.fadeOutEnd - mParams.fadeOutStart) * inProgress;
    }

    private void drawTransition(GLView view, GLCanvas canvas, float alpha,
            float sx, float sy, boolean clearBuffer) {
        // There is nothing to draw once the tile has been recycled at the end of the animation.
        if (mTile == null) {
            return;
        }

        if (clearBuffer) {
            canvas.clearBuffer(view.getBackgroundColor());
        }
        int centerX = view.getWidth() / 2;
        int centerY = view.getHeight() / 2;
        // TabIncoming draws the tile unscaled, only faded and shifted horizontally with the sign
        // taken from sDirection.
        if (mParams == TransitionParams.TAB_INCOMING) {
            canvas.save();
            canvas.setAlpha(alpha);
            float px = 0.0f;
            int newX;
            if (sDirection == TabDirection.RightToLeft) {
                newX = 0 - (int) (inProgress * px);
            } else {
                newX = 0 + (int) (inProgress * px);
            }
            mTile.draw(canvas, newX, 0);
            canvas.restore();
        } else {
            canvas.save();
            canvas.setAlpha(alpha);
            // Translating to the centre, scaling, then drawing at minus the centre scales the tile
            // about the view's centre: with sx = 2, the centre point stays put and each corner
            // moves twice as far out.
            canvas.translate(centerX, centerY);
            canvas.scale(sx, sy, 1);
            mTile.draw(canvas, -centerX, -centerY);
            canvas.restore();
        }
    }

    public void drawIncoming(GLView view, GLCanvas canvas) {
        // Skipped at zero fade, as for INCOMING and PHOTO_INCOMING, whose fade-in values are both
        // 0; when drawn, the canvas is first cleared to the view's background colour.
        if (alphaIn > 0f) {
            drawTransition(view, canvas, alphaIn, scaleIn, scaleIn, true);
        }
    }

    /**
     * Applies the current view's scale and alpha without saving or restoring the canvas, so they
     * stay in force for whatever is drawn next; non-tab presets scale about the centre as
     * drawTransition does.
     */
    public void applyTransform(GLView view, GLCanvas canvas) {
        int centerX = view.getWidth() / 2;
        int centerY = view.getHeight() / 2;
        if (mParams == TransitionParams.TAB_INCOMING) {
            canvas.setAlpha(alphaCurrent);
            int newX;
            float px = 0.0f;
            if (sDirection == TabDirection.RightToLeft) {
                newX = 0 - (int) (outProgress * px);
            } else {
                newX = 0 + (int) (outProgress * px);
            }
            canvas.translate(newX, 0f);
            canvas.setAlpha(alphaCurrent);
        } else {
            canvas.translate(centerX, centerY);
            canvas.scale(scaleCurrent, scaleCurrent, 1);
            canvas.translate(-centerX, -centerY);
            canvas.setAlpha(alphaCurrent);
        }
    }

    public void drawOutgoing(GLView view, GLCanvas canvas) {
        // Skipped at zero fade, as for OUTGOING, whose fade-out values stay 0; when drawn, it goes
        // over the existing content without clearing it.
        if (alphaOut > 0f) {
            drawTransition(view, canvas, alphaOut, scaleOutX, scaleOutY, false);
        }
    }
}
