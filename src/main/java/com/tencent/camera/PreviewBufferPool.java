/*
 * Keeps a small fixed set of byte arrays sized for NV21 camera preview frames and hands them out
 * round-robin. configure allocates the set when the frame area changes, and nextBuffer cycles
 * through it. Until configure runs, nextBuffer returns null.
 */
package com.tencent.camera;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

import java.util.Vector;

public class PreviewBufferPool {
	private int bufferCount = 2;
	private int extraCount = 3;
	private boolean enabled = true;
	private int nextIndex = 0;
	private Vector buffers = new Vector();
	private int width = 0;
	private int height = 0;

	/**
	 * Resetting the index with the list keeps nextBuffer from starting past the end of a refilled
	 * list.
	 */
	public void clearBuffers() {
		this.buffers.removeAllElements();
		this.nextIndex = 0;
	}

	/**
	 * Buffers are rebuilt only when the pixel count changes. Moving from 640x480 to 480x640 keeps
	 * the old buffers, since both are 307200 pixels.
	 */
	public void configure(int width, int height) {
		final int w = this.width;
		final int h = this.height;
		if (w * h != width * height) {
			clearBuffers();
			this.width = width;
			this.height = height;
			// the NV21 preview format
			PixelFormat formatInfo = new PixelFormat();
			PixelFormat.getPixelFormatInfo(ImageFormat.NV21, formatInfo);
			// NV21 uses 12 bits per pixel, so a 640x480 frame gives 640*480*12/8 + 32 = 460832
			// bytes per buffer.
			final int size = (width * height * formatInfo.bitsPerPixel) / 8 + 32;
			// An exception during allocation is printed and that buffer is skipped, so the pool
			// can end up with fewer than bufferCount entries.
			for (int i = 0; i < this.bufferCount; i++) {
				try {
					byte[] buffer = new byte[size];
					this.buffers.add(buffer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the buffers in turn and wraps to the start. With two buffers, calls return index 0,
	 * 1, 0, 1.
	 */
	public synchronized byte[] nextBuffer() {
		byte[] buffer = null;
		if (this.buffers.size() == 0) {
			return buffer;
		}
		// This wrap also covers a list that shrank after the index moved past its end.
		if (this.nextIndex >= this.buffers.size()) {
			this.nextIndex = 0;
		}
		buffer = (byte[]) this.buffers.get(this.nextIndex);
		this.nextIndex++;
		return buffer;
	}

}
