package com.tencent.camera.PhotoEditor.filters;

/**
 * The tilt-shift edit under the name the tilt actions use; the depth-of-field chain reads it as an
 * effect.TiltTouchFilter.
 */
public class TiltTouchFilter extends com.tencent.camera.PhotoEditor.effect.TiltTouchFilter {
}
