/*
 * Wraps a native cascade classifier created from a file path. detectMultiScale clears the caller's
 * list and allocates a buffer of four ints per allowed face. It passes the image address into
 * native detection, then turns each group of four returned ints into a Rect2. The loaded flag
 * guards every call, and release and finalize free the native object once.
 */
package com.nortavel;

import java.util.List;

public class CascadeClassifier {

	// C++: CascadeClassifier::CascadeClassifier(const string& filename)
	private final long nativeAddr;
	/**
	 * Becomes false after release, after which every checked method throws RuntimeException.
	 */
	private boolean loaded = false;

	public CascadeClassifier(String filename) {
		nativeAddr = OpenCvJni.CaccadeCascadeClassifier(filename);
		loaded = true;
	}

	private void checkValid() {
		if (!loaded) {
			throw new RuntimeException("use bad addr");
		}
	}

	/**
	 * @param image
	 *            :图片Mat
	 * @param objects
	 *            :保存的脸部数据
	 * @param scaleFactor
	 * @param minNeighbors
	 * @param flags
	 * @param minSize
	 *            :最小值
	 * @param faceNum
	 *            :人脸检测数最大值
	 */
	public void detectMultiScale(Mat image, List objects,
			double scaleFactor, int minNeighbors, int flags, Size minSize,
			int faceNum) {
		checkValid();
		objects.clear();
		// With faceNum 0 the buffer is empty.
		int[] scale2Array = new int[faceNum * 4];
		int count = OpenCvJni.CaccadedetectMultiScale1(nativeAddr,
				image.getNativeAddr(), faceNum, scale2Array, scaleFactor,
				minNeighbors, flags, minSize.width, minSize.height);
		for (int i = 0; i < count; i++) {
			Rect2 addRect = new Rect2();
			// Detection i occupies indices 4i..4i+3, so i=1 reads 4, 5, 6 and 7 as left, top,
			// width and height.
			addRect.left = scale2Array[i * 4];
			addRect.top = scale2Array[i * 4 + 1];
			addRect.width = scale2Array[i * 4 + 2];
			addRect.height = scale2Array[i * 4 + 3];
			objects.add(addRect);
		}
	}

	public boolean isEmpty() {
		checkValid();
		return OpenCvJni.Caccadempty(nativeAddr);
	}

	void release() {
		// The flag makes release idempotent, so finalize after an explicit release deletes nothing
		// twice.
		if (loaded) {
			OpenCvJni.CaccadeCascadedelete(nativeAddr);
			loaded = false;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
}
