package com.tencent.gallery.app;

/** Hears the video controls: play and pause, seeking and scrubbing, the controls shown or hidden. */
public interface ControllerListener {
    void togglePlayPause();

    void onScrubStart();

    void seekTo(int time);

    void onScrubEnd(int waitingPlayTime, int trimStartTime, int trimEndTime);

    void onControllerShow();

    void onControllerHide();

    void restartPlayback();
}
