/*
 * Converts density-independent pixels to pixels, and remaps a crop rectangle into a buffer rotated
 * by 90 or 270 degrees.
 */
package com.tencent.util;

import android.content.Context;

public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}

	public static int[] mapRectForRotation(int[] srcRect, int bufWidth, int bufHeight, int rotation) {
		int rect_top = srcRect[0];
		int rect_left = srcRect[1];
		int rect_right = bufWidth - srcRect[2] - srcRect[0];
		int rect_bottom = bufHeight - srcRect[3] - srcRect[1];
		int imageWidth = srcRect[2];
		int imageHeight = srcRect[3];
		int[] mapedRect = { rect_top, rect_left, rect_right, rect_bottom, imageWidth, imageHeight };
		int[] mappedRect = { 0, 0, 0, 0, 0, 0 };
		if (rotation == 90 || rotation == 270) {
			mappedRect[1] = mapedRect[0];
			mappedRect[2] = mapedRect[1];
			// Example: for a 640x480 buffer, srcRect {100, 50, 200, 120} and rotation 90, the
			// result is {640-(50+120)=470, 100, 120, 200}, with width and height swapped.
			mappedRect[0] = bufWidth - (mapedRect[1] + mapedRect[5]);
			mappedRect[3] = bufHeight - (mapedRect[0] + mapedRect[4]);
			mappedRect[4] = mapedRect[5];
			mappedRect[5] = mapedRect[4];
		}
		int[] realRect = { mappedRect[0], mappedRect[1], mappedRect[4], mappedRect[5] };
		return realRect;
	}

}
