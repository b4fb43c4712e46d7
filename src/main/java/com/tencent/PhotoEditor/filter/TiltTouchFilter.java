package com.tencent.PhotoEditor.filter;

import com.garbelix.util.TiltTag;

/**
 * The older saver's tilt-shift: the editor's tilt edit, set from the tilt view's tag.
 */
public class TiltTouchFilter extends com.tencent.camera.PhotoEditor.filters.TiltTouchFilter {
	public void setTiltParams(TiltTag tag) {
		setTag(tag);
	}
}
