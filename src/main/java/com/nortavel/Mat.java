package com.nortavel;

/**
 * Owns a native matrix through its address, guarded by a loaded flag. Every accessor checks that
 * flag first, so using a released Mat throws. release and close free the native object once, and
 * finalize does the same if neither was called. clone and submat return new Mat wrappers around
 * addresses from native calls.
 */
public class Mat {
	private final long nativeAddr;
	private boolean loaded = false;

	public Mat() {
		nativeAddr = OpenCvJni.MatnMat();
		loaded = true;
	}

	/**
	 * A zero address is rejected here, so any wrapper built from a failed native call throws at
	 * once.
	 */
	public Mat(long nativeAddr) {
		if (nativeAddr == 0)
			throw new UnsupportedOperationException(
					"Native object address is NULL");
		this.nativeAddr = nativeAddr;
		loaded = true;
	}

	private void checkValid() {
		if (!loaded) {
			throw new RuntimeException("use bad addr");
		}
	}

	public long getNativeAddr() {
		checkValid();
		return nativeAddr;
	}

	/**
	 * 返回图片大小
	 */
	public Size getSize() {
		checkValid();
		return new Size(OpenCvJni.Matnsize(getNativeAddr()));
	}

	/**
	 * 释放Mat
	 */
	public void release() {
		// Calls getNativeAddr before clearing the flag, so the check still passes; a second call
		// does nothing.
		if (loaded) {
			OpenCvJni.Matndelete(getNativeAddr());
			loaded = false;
		}
	}

	/**
	 * 返回数据地址
	 */
	public long getDataAddress() {
		checkValid();
		return OpenCvJni.MatndataAddr(getNativeAddr());
	}

	public void close() {
		release();
	}

	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}

	public int height() {
		checkValid();
		return this.rows();
	}

	public int width() {
		checkValid();
		return this.cols();
	}

	public int rows() {
		checkValid();
		return OpenCvJni.Matnrows(getNativeAddr());
	}

	public int cols() {
		checkValid();
		return OpenCvJni.Matncols(getNativeAddr());
	}

	/**
	 * 截取其中一个区域的图片
	 */
	public Mat submat(Rect2 roi) {
		checkValid();
		return new Mat(OpenCvJni.Matnsubmat(getNativeAddr(), roi.left,
				roi.top, roi.width, roi.height));
	}

	public Mat clone() {
		checkValid();
		return new Mat(OpenCvJni.Matnclone(getNativeAddr()));
	}

}
