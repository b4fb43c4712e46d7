package com.tencent.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * QQCamera's zoom slider, 0 to the camera's maximum zoom index. With smooth zoom every step of a
 * drag is reported, otherwise only where the finger lets go. A maximum of 0 (no zoom) hides it.
 */
public class ZoomControlBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnZoomChangedListener {
        void onZoomChanged(int index);
    }

    private OnZoomChangedListener listener;
    private boolean smoothZoom;

    public ZoomControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setOnZoomChangedListener(OnZoomChangedListener listener) {
        this.listener = listener;
    }

    public void setSmoothZoom(boolean smoothZoom) {
        this.smoothZoom = smoothZoom;
    }

    /** Back to no zoom. */
    public void reset() {
        setProgress(0);
    }

    /** Shown only while the camera can zoom. */
    public void refresh() {
        setVisibility(getMax() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && smoothZoom && listener != null) {
            listener.onZoomChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onZoomChanged(getProgress());
        }
    }
}
