// Stand-in for the WeChat open SDK's helper (com.tencent.mm.sdk.platformtools.Util): bitmap to bytes.
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle)
			bitmap.recycle();
		return out.toByteArray();
	}
}
