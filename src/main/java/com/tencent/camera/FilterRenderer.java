/*
 * Base renderer that owns the current filter chain and two scratch frames; subclasses supply the
 * per-frame drawing and texture updates. setFilter replaces the chain only when the descriptor
 * differs, clearing the old GL state first and carrying over the saved brightness. processBitmap
 * runs the chain over a still bitmap, either on the GPU through a temporary texture or on the CPU
 * through a QImage. Because these methods issue GLES20 calls, they must run on a thread with a
 * current GL context.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FaceDetectFilter;
import com.valtetor.filter.Frame;
import com.valtetor.filter.GLSLRender;
import com.valtetor.filter.LensFilter;
import com.valtetor.filter.QImage;
import com.tencent.common.ImageUtil;

public class FilterRenderer {
	/**
	 * Number of initial preview frames that subclasses skip before they render.
	 */
	public static int frameDelayCount = 0;
	int brightness;
	/**
	 * Starts as a lens filter instance, so setBrightness and initGlFilter have a chain to act on
	 * before setFilter is first called.
	 */
	BaseFilter mFilter = new LensFilter().newFilter();
	Frame outputFrame = new Frame();
	Frame tempFrame = new Frame();
	double frameTime = 0;
	int frameCounter = 0;
	
	static {
		frameDelayCount = PhoneProperty.instance().getDelayFrameCount();
		// Devices that delay showing the GL view, or that are not adaptive, always wait 7 frames,
		// overriding the per-device count.
		if (PhoneProperty.instance().isDelayDisplayGSLView() || !PhoneProperty.instance().isAdaptive()) {
			frameDelayCount = 7;
		}
	}
	public void onDrawFrame(int width, int height) { }

	public void setBrightness(int n) {
		brightness = n;
		// The brightness is applied to the last filter in the chain.
		mFilter.getLastFilter().setbrightness(brightness);
	}
	public void initGlFilter() {
		mFilter.ApplyGLSLFilter(true);
	}
	public void clear() {
		outputFrame.clear();
		tempFrame.clear();
		mFilter.ClearGLSL();
	}
	public void resetFrameCounter () {
		this.frameCounter = 0;
	}
	public void setFrameTime(double time) {
		this.frameTime = time;
	}
	
	public void setFilter(BaseFilterDes des) {
		// An identical descriptor keeps the existing chain, which avoids tearing down and
		// rebuilding its GL state.
		if(mFilter == null || !mFilter.isSameFilter(des)) {
			if(mFilter != null) {
				mFilter.ClearGLSL();
			}
			mFilter = des.newFilter();
			mFilter.ApplyGLSLFilter(true);
			// Carries the stored brightness over to the newly created chain.
			setBrightness(this.brightness);
		}
	}
	public Bitmap processBitmap(Bitmap bitmap, int degrees, int isMirror, int outOrientation, int layoutOrientation) {
		System.currentTimeMillis();
		// Called with false before the still render and with true afterwards; true is the same
		// value initGlFilter uses for live rendering.
		mFilter.ApplyGLSLFilter(false);
		if(mFilter.isGPUProcess()) {
			int[] texture = new int[1];
			GLES20.glGenTextures(texture.length, texture, 0);
			float[] modelMatrix = ImageUtil.computeTextureMatrix(bitmap, degrees, isMirror, outOrientation, layoutOrientation);	
			mFilter.nativeUpdateModelMatrix(modelMatrix);		
			if(mFilter instanceof FaceDetectFilter.FaceDetectBaseFilter) {
				((FaceDetectFilter.FaceDetectBaseFilter)mFilter).initial(bitmap, 0);
			}
			GLES20.glActiveTexture (GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);		
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLUtils.getInternalFormat(bitmap), bitmap,
					GLUtils.getType(bitmap), 0);

			// At 0 or 180 degrees the output keeps the bitmap's size, so the rendered pixels are
			// copied back into the same bitmap.
			if(degrees % 180 == 0) {
				System.currentTimeMillis();
				mFilter.RenderProcess(texture[0], bitmap.getWidth(), bitmap.getHeight(), -1, 0, tempFrame);
				System.currentTimeMillis();
				
				GLSLRender.nativeCopyPixelToBitmap(bitmap);
			} else {
				// At 90 or 270 degrees the width and height swap (a 4000x3000 input gives a
				// 3000x4000 output), so the input is recycled and a new bitmap is returned.
				// Callers must use the returned bitmap, not the one they passed in.
				int w = bitmap.getHeight();
				int h = bitmap.getWidth();
				bitmap.recycle();
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				
				mFilter.RenderProcess(texture[0], w, h, -1, 0, tempFrame);
				GLSLRender.nativeCopyPixelToBitmap(bitmap);
			}
			// The temporary texture is generated and deleted within each call.
			GLES20.glDeleteTextures(texture.length, texture, 0);

		} else {
			// The CPU path rotates first, then filters a QImage copy and writes the result back
			// into the rotated bitmap.
			bitmap = ImageUtil.rotateBitmapByOrientation(bitmap, degrees, isMirror, outOrientation, layoutOrientation);
			QImage qImage = QImage.Bitmap2QImage(bitmap);
			mFilter.ApplyFilter(qImage);
			qImage.ToBitmap(bitmap);		
			qImage.Dispose();
		}

		if(mFilter != null) {
			mFilter.ApplyGLSLFilter(true);
		}
		return bitmap;
	}

	public void update() { }
}
