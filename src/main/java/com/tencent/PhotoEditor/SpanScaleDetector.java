package com.tencent.PhotoEditor;

import android.content.Context;

import com.tencent.camera.PhotoEditor.ScaleDetector;

/**
 * The editor's two-finger scale detector, read by span.
 */
public class SpanScaleDetector extends ScaleDetector {
	public SpanScaleDetector(Context context, ScaleListenerAdapter listener) {
		super(context, listener);
	}

	public float getSpanX() {
		return getCurrentSpanX();
	}

	public float getSpanY() {
		return getCurrentSpanY();
	}
}
