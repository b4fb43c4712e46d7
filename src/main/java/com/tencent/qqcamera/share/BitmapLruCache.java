/*
 * Memory cache of bitmaps keyed by URL string that evicts the least recently used entries once
 * their total pixel-byte size exceeds a limit. put keeps a running byte total and trims after each
 * insert. get only reads, but the access-ordered map moves each read entry to the end, so eviction
 * starts from the entry touched longest ago.
 */
package com.tencent.qqcamera.share;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache {

	private Map cache;
	private long size;
	private long limit;

	public BitmapLruCache() {
		size = 0;
		limit = 1000000;
		// Passing true for access order means iteration runs from least to most recently accessed,
		// which trimToSize depends on.
		cache = Collections
				.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
		// Overrides the 1000000 default with a quarter of the heap ceiling; e.g. a 256 MB max heap
		// allows 64 MB of bitmaps.
		setLimit(Runtime.getRuntime().maxMemory() / 4);
	}

	public void setLimit(long newLimit) {
		limit = newLimit;
	}

	public Bitmap get(String imageUrl) {
		Bitmap bitmap = null;
		try {
			if (!cache.containsKey(imageUrl)) {
				bitmap = null;
			} else {
				bitmap = (Bitmap) cache.get(imageUrl);
			}
		} catch (NullPointerException e) {
		}
		return bitmap;
	}

	public void put(String imageUrl, Bitmap bitmap) {
		try {
			// Subtracting the replaced bitmap's size first keeps the total from counting the same
			// key twice.
			if (cache.containsKey(imageUrl)) {
				size -= sizeOf((Bitmap) cache.get(imageUrl));
			}
			cache.put(imageUrl, bitmap);
			size += sizeOf(bitmap);
			trimToSize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void trimToSize() {
		if (size > limit) {
			Iterator i = cache.entrySet().iterator();
			do {
				if (!i.hasNext())
					break;
				java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
				size -= sizeOf((Bitmap) entry.getValue());
				i.remove();
			} while (size > limit);
		}
	}

	/**
	 * Bytes per row times rows; e.g. a 100x100 ARGB_8888 bitmap has 400-byte rows and counts as
	 * 40000. A null bitmap counts as 0.
	 */
	long sizeOf(Bitmap bitmap) {
		if (bitmap == null)
			return 0L;
		else
			return bitmap.getRowBytes() * bitmap.getHeight();
	}

}
