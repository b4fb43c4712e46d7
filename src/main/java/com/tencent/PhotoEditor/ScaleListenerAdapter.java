package com.tencent.PhotoEditor;

import com.tencent.camera.PhotoEditor.ScaleDetector;
import com.tencent.camera.PhotoEditor.ScaleListener;

/**
 * Scale listener of a SpanScaleDetector; subclasses override the steps they need.
 */
public class ScaleListenerAdapter implements ScaleListener {
	public boolean onScale(SpanScaleDetector detector) {
		return false;
	}

	public boolean onScaleBegin(SpanScaleDetector detector) {
		return true;
	}

	public void onScaleEnd(SpanScaleDetector detector) {
	}

	@Override
	public final boolean onScale(ScaleDetector detector) {
		return onScale((SpanScaleDetector) detector);
	}

	@Override
	public final boolean onScaleBegin(ScaleDetector detector) {
		return onScaleBegin((SpanScaleDetector) detector);
	}

	@Override
	public final void onScaleEnd(ScaleDetector detector) {
		onScaleEnd((SpanScaleDetector) detector);
	}
}
