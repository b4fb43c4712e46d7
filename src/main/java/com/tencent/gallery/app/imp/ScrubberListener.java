package com.tencent.gallery.app.imp;

/**
 * Receives scrub events from ScrubberView, in order: one start, moves, then one end.
 */
public interface ScrubberListener {
    /** called when scrub operation is started. */
    public void onScrubStart();

    /** called when scrub position is changed. */
    public void onScrubMove(int progress);

    /** called when scrub operation is finished. */
    public void onScrubEnd(int progress, int trimStart, int trimEnd);
}
