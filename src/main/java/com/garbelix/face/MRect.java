/*
 * Copies a Rect2's left, top, width and height into plain int fields.
 */
package com.garbelix.face;

import com.nortavel.Rect2;

/**
 * jni使用，尽量不要修改类名
 */
public class MRect {
	int x;
	int y;
	int w;
	int h;

	public MRect(Rect2 rect) {
		x = rect.left;
		y = rect.top;
		w = rect.width;
		h = rect.height;
	}

}
