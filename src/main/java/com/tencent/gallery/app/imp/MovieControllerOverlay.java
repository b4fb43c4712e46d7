/*
 * Playback control overlay that hides itself. Showing the controls while playing posts a hide task
 * for 2.5 s later, which fades out each visible control group and calls hide() when the fade ends.
 * The autoHidden flag records the hidden state, so listener callbacks fire only on real changes.
 * Keys and touches bring the controls back: a tap near the center toggles play and pause, and a
 * tap elsewhere hides visible controls. Seeking and the end of play cancel the pending hide, and
 * the end of a seek schedules it again.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqcamera.R;

public class MovieControllerOverlay extends CommonControllerOverlay implements
    Animation.AnimationListener {

    // Time between user interacting with the controls and hiding them.
    private static final int DEFAULT_TIMEOUT = 2500;

    private final Handler handler = new Handler();
    /**
     * One runnable instance is kept so that removeCallbacks in cancelAutoHide can find the pending
     * post and drop it.
     */
    private final Runnable hideRunnable = new HideControlsRunnable(this);
    /**
     * A single fade-out animation is shared by all three control groups, and its end triggers
     * hide().
     */
    private final Animation playerOutAnim;

    /**
     * True from hide() until the next show().
     */
    private boolean autoHidden;

    public MovieControllerOverlay(final Context context) {
        super(context);
        playerOutAnim = AnimationUtils.loadAnimation(context, R.anim.player_out);
        playerOutAnim.setAnimationListener(this);

        // Starts in the shown state, and the countdown only begins if the state is already
        // playing.
        show();
    }

    @Override
    protected void initViews(final Context context) {
        scrubber = new ScrubberView(context, this);
    }

    @Override
    public void hide() {
        final boolean prevState = autoHidden;
        autoHidden = true;
        super.hide();
        // Notifies only on a shown-to-hidden change, so a second hide() while already hidden stays
        // silent.
        if (listener != null && prevState != autoHidden) {
            listener.onControllerHide();
        }
    }

    @Override
    public void show() {
        final boolean prevState = autoHidden;
        autoHidden = false;
        super.show();
        if (listener != null && prevState != autoHidden) {
            listener.onControllerShow();
        }
        // Every show restarts the 2.5 s countdown, so repeated touches keep the controls up.
        scheduleAutoHide();
    }

    private void scheduleAutoHide() {
        cancelAutoHide();
        // The countdown runs only while playing, so paused, loading or ended controls stay
        // visible.
        if (state == State.PLAYING) {
            handler.postDelayed(hideRunnable, DEFAULT_TIMEOUT);
        }
    }

    final void hideControls() {
        // Only visible groups fade, and hide() then follows from onAnimationEnd. If no group is
        // visible, no fade starts and this path does not reach hide().
        animateOut(mainControls);
        animateOut(scrubber);
        animateOut(extraControls);
    }

    private void animateOut(final View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        v.startAnimation(playerOutAnim);
    }

    private void cancelAutoHide() {
        handler.removeCallbacks(hideRunnable);
        // Also detaches any fade already attached to the groups, along with removing the pending
        // post.
        mainControls.setAnimation(null);
        scrubber.setAnimation(null);
        extraControls.setAnimation(null);
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The fade has finished, so this commits the hidden state and notifies the listener.
        hide();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Any key wakes hidden controls before the base class handles that key.
        if (autoHidden) {
            show();
        }
        return super.onKeyDown(keyCode, event);
    }

    // We want to monitor touch events regardless of whether we're hidden.
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Only touches the base class did not consume reach this code. The method returns true
        // unless the controls are hidden and the touch is off center.
        if (!super.onTouchEvent(ev)) {
            final float x = ev.getX();
            final float y = ev.getY();

            final int w = getWidth();
            final int h = getHeight();

            // A touch is central only if it lies within 50 px of both the horizontal and the
            // vertical center. On a 1080x1920 view, x=560, y=950 is central (|540-560|=20,
            // |960-950|=10), but x=600 is not (60).
            final boolean centerY = Math.abs(w / 2 - x) < 50;
            final boolean centerX = Math.abs(h / 2 - y) < 50;

            // An off-center touch hides visible controls, and while hidden it returns false so the
            // event can pass on.
            if (!centerX || !centerY) {
                if (!autoHidden) {
                    hide();
                } else {
                    return false;
                }
            } else {

                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press in the center stops the countdown and toggles play or pause, but
                    // only when the state is playing or paused.
                    cancelAutoHide();
                    if (state == CommonControllerOverlay.State.PLAYING
                            || state == CommonControllerOverlay.State.PAUSED) {
                        listener.togglePlayPause();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger restarts the countdown, which runs only if the state is
                    // now playing.
                    scheduleAutoHide();
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void showLoadingIndicator() {
        // Stops the loading indicator from reappearing while the controls are hidden.
        if (!autoHidden) {
            super.showLoadingIndicator();
        }
    }

    @Override
    public void onPlayEnd() {
        // Once playback has ended, no countdown may hide the end-state controls.
        cancelAutoHide();
        super.onPlayEnd();
    }

    @Override
    public void onSeekStart(final int time) {
        // While dragging, the controls must not hide under the finger.
        cancelAutoHide();
        super.onSeekStart(time);
    }

    @Override
    public void onSeekEnd(final int time, final int trimStartTime, final int trimEndTime) {
        // When the seek finishes, the countdown starts again if the video is playing.
        scheduleAutoHide();
        super.onSeekEnd(time, trimStartTime, trimEndTime);
    }
}
