package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.garbelix.util.TiltTag;
import com.tencent.camera.PhotoEditor.actions.DepthTag;
import com.tencent.camera.PhotoEditor.actions.TiltTouchCallback;

/**
 * The editor's tilt view with the older saver's tag and listener.
 */
public class TiltTouchView extends com.tencent.camera.PhotoEditor.actions.TiltTouchView {
	public interface TouchViewListener extends TiltTouchCallback {
		void clearFilterResult();

		void TouchFinished();

		@Override
		default void onTiltShow() {
			TouchFinished();
		}

		@Override
		default void onTiltHide() {
			clearFilterResult();
		}
	}

	public TiltTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(TouchViewListener listener) {
		setListener((TiltTouchCallback) listener);
	}

	public void setInitTag(TiltTag tag) {
		setTiltData(tag);
	}

	/** The view's current state in a TiltTag. */
	public TiltTag getCurrentTag() {
		DepthTag tag = getTiltData();
		if (!(tag instanceof TiltTag)) {
			setTiltData(new TiltTag(tag));
		}
		return (TiltTag) getTiltData();
	}
}
