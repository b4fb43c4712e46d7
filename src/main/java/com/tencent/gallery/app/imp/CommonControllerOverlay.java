package com.tencent.gallery.app.imp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gallery.app.ControllerListener;
import com.tencent.qqcamera.R;

/**
 * The controls over a playing video: the play/pause (or replay) button in the middle, the
 * scrubber with the times at the bottom, a loading spinner and an error message. Scrubbing and
 * taps go to the listener (the player); the player tells the state to show.
 */
public abstract class CommonControllerOverlay extends FrameLayout implements ScrubberListener, View.OnClickListener {

    public enum State {
        PLAYING, PAUSED, ENDED, ERROR, LOADING
    }

    protected ControllerListener listener;
    protected State state = State.LOADING;
    protected View mainControls;
    protected ScrubberView scrubber;
    protected View extraControls;
    private final ImageView playPauseReplayView;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private boolean canReplay = true;

    public CommonControllerOverlay(Context context) {
        super(context);
        playPauseReplayView = new ImageView(context);
        playPauseReplayView.setOnClickListener(this);
        mainControls = playPauseReplayView;
        addView(mainControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initViews(context);
        addView(scrubber, new LayoutParams(LayoutParams.MATCH_PARENT, scrubber.getPreferredHeight(), Gravity.BOTTOM));
        extraControls = new LinearLayout(context);
        addView(extraControls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setClickable(true);
        updateViews();
    }

    /** Makes the scrubber, which hands its events to this overlay. */
    protected abstract void initViews(Context context);

    public View getView() {
        return this;
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void setCanReplay(boolean canReplay) {
        this.canReplay = canReplay;
    }

    public void setTimes(int currentTime, int totalTime, int trimStartTime, int trimEndTime) {
        scrubber.setTime(currentTime, totalTime, trimStartTime, trimEndTime);
    }

    public void showPlaying() {
        state = State.PLAYING;
        updateViews();
    }

    public void showPaused() {
        state = State.PAUSED;
        updateViews();
    }

    public void showEnded() {
        state = State.ENDED;
        updateViews();
    }

    public void showLoading() {
        state = State.LOADING;
        showLoadingIndicator();
    }

    public void showErrorMessage(String message) {
        state = State.ERROR;
        errorView.setText(message == null || message.length() == 0 ? getContext().getString(R.string.video_error) : message);
        updateViews();
    }

    protected void showLoadingIndicator() {
        updateViews();
    }

    public void show() {
        updateViews();
        setVisibility(View.VISIBLE);
        setFocusable(false);
    }

    public void hide() {
        playPauseReplayView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        scrubber.setVisibility(View.INVISIBLE);
        extraControls.setVisibility(View.INVISIBLE);
        setVisibility(View.VISIBLE);
        setFocusable(true);
        requestFocus();
    }

    private void updateViews() {
        loadingView.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == State.ERROR ? View.VISIBLE : View.GONE);
        playPauseReplayView.setImageResource(state == State.PAUSED ? R.drawable.video_play
                : state == State.PLAYING ? R.drawable.video_pause : R.drawable.video_replay);
        playPauseReplayView.setVisibility(state != State.LOADING && state != State.ERROR
                && !(state == State.ENDED && !canReplay) ? View.VISIBLE : View.GONE);
        scrubber.setVisibility(state == State.ERROR ? View.INVISIBLE : View.VISIBLE);
        extraControls.setVisibility(View.VISIBLE);
        requestLayout();
    }

    /** The middle button: replay once ended, else play or pause. */
    @Override
    public void onClick(View view) {
        if (listener == null || view != playPauseReplayView) return;
        if (state == State.ENDED) {
            if (canReplay) onPlayEnd();
        } else if (state == State.PAUSED || state == State.PLAYING) {
            listener.togglePlayPause();
        }
    }

    /** Playback is started again from the end. */
    public void onPlayEnd() {
        listener.restartPlayback();
    }

    public void onSeekStart(int time) {
        listener.onScrubStart();
    }

    public void onSeekEnd(int time, int trimStartTime, int trimEndTime) {
        listener.onScrubEnd(time, trimStartTime, trimEndTime);
    }

    @Override
    public void onScrubStart() {
        onSeekStart(0);
    }

    @Override
    public void onScrubMove(int time) {
        listener.seekTo(time);
    }

    @Override
    public void onScrubEnd(int time, int trimStartTime, int trimEndTime) {
        onSeekEnd(time, trimStartTime, trimEndTime);
    }
}
