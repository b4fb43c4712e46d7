/*
 * Holds FRAME_IDS, a public static int array with a single fixed entry.
 */
package com.tencent.playpic;

public class PhotoFrameUtil {
	public static final int FRAME_IDS[] = new int[]{2130838024};
}
