/*
 * Renders preview delivered as raw YUV byte arrays or as uploaded QImages. onPreviewData uploads
 * the bytes into a texture and, on first use, creates a YUVFilter that writes into yuvFrame, with
 * the current chain linked after it. onDrawFrame then renders that frame through the chain using
 * the stored rotation and flips. Without a YUVFilter, onDrawFrame renders the raw texture as
 * filled by uploadImage.
 */
package com.tencent.camera;

import android.opengl.GLES20;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.Frame;
import com.valtetor.filter.GLSLRender;
import com.valtetor.filter.QImage;
import com.valtetor.filter.YUVFilter;

public class YuvPreviewRenderer extends FilterRenderer {
	private int[] textureIds = new int[]{0};
	Frame yuvFrame = new Frame();
	YUVFilter yuvFilter;
	
	int rotation = 0;
	int flipx = 0;
	int flipy = 0;
	
	@Override
	public void onDrawFrame(int width, int height) {
		// Before the delay has passed, each call clears the screen to opaque black and waits with
		// glFinish instead of rendering.
		if (frameCounter >= frameDelayCount) {
			// Once YUV data has arrived, the converted yuvFrame texture is the input; otherwise
			// the raw texture is used.
			if(yuvFilter != null) {
				mFilter.nativeSetRotationAndFlip(rotation, flipx, flipy);
				mFilter.RenderProcess(yuvFrame.getTextureId(), width, height, 0, frameTime, outputFrame);
			} else {
				mFilter.nativeSetRotationAndFlip(rotation, flipx, flipy);
				mFilter.RenderProcess(textureIds[0], width, height, 0, frameTime, outputFrame);
			}
			
		} else {
			frameCounter++;
			GLES20.glClearColor(0, 0, 0, 1);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glFinish();
		}
	}
	
	@Override
	public void initGlFilter() {
		super.initGlFilter();
		GLES20.glGenTextures(textureIds.length, textureIds, 0);
	}
	
	@Override
	public void clear() {
		outputFrame.clear();
		tempFrame.clear();
		yuvFrame.clear();
		
		GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
		
		// Clears the YUVFilter and drops it, so the next onPreviewData builds a fresh one; mFilter
		// is cleared here only when no YUVFilter exists.
		if(yuvFilter != null) {
			yuvFilter.ClearGLSL();
			yuvFilter = null;
		} else {
			mFilter.ClearGLSL();
		}
	}

	@Override
	public void setFilter(BaseFilterDes des) {
		super.setFilter(des);
		// Relinks the new chain behind the YUV converter when one exists.
		if(yuvFilter != null) {
			yuvFilter.setNextFilter(mFilter, null);
		}
	}
	
	public void uploadImage(QImage qImage) {
		GLSLRender.nativeTextImage(qImage, textureIds[0]);
	}
	
	public void onPreviewData(byte[] data, int width, int height) {
		GLSLRender.nativePreviewData(data, textureIds[0], width, height);
		
		//set yuv filter
		if(yuvFilter == null) {
			yuvFilter = new YUVFilter();
			yuvFilter.ApplyGLSLFilter(true);
			yuvFilter.setNextFilter(mFilter, null);
		}
		if(yuvFilter != null) {
			// Conversion runs without rotation or flips; those are applied later by mFilter in
			// onDrawFrame.
			yuvFilter.nativeSetRotationAndFlip(/*rotation*/0, /*flipx*/0, /*flipy*/0);
			yuvFilter.RenderProcess(textureIds[0], width, height, -1, frameTime, yuvFrame);
		}
	}

	public boolean isNormalFilter() {
		return mFilter != null && mFilter.isNormal();
	}
	
	/**
	 * The stored values take effect on the next onDrawFrame.
	 */
	public void setRotationFlip(int rotation, int flipx, int flipy) {
		this.rotation = rotation;
		this.flipx = flipx;
		this.flipy = flipy;
	}
}
