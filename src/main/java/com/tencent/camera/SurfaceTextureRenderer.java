/*
 * Renders camera preview delivered through a SurfaceTexture. initGlFilter binds a new GL texture
 * to a SurfaceTexture and places a SurfaceTextrueFilter in front of the current chain. update
 * latches the newest image and its transform matrix, and onDrawFrame feeds both through the chain
 * once the startup frame delay has passed.
 */
package com.tencent.camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.SurfaceTextrueFilter;
import com.tencent.gallery.common.GalleryConfig;

public class SurfaceTextureRenderer extends FilterRenderer {
	private SurfaceTexture surfaceTexture;
	private int[] textureIds = new int[]{0};
	SurfaceTextrueFilter surfaceFilter = new SurfaceTextrueFilter();
	
	private final boolean cannotReuseFrameBuffer = PhoneProperty.instance().isCannotReuseFrameBuffer();
	private final float[] transformMatrix = new float[16];
	
	@Override
	public void onDrawFrame(int width, int height) {
		// The first frameDelayCount calls only count; with a delay of 7, the eighth call is the
		// first to render.
		if (frameCounter >= frameDelayCount) {

			surfaceFilter.nativeUpdateMatrix(transformMatrix);
			// On devices flagged this way, the output frame is cleared after every render instead
			// of being kept.
			if(cannotReuseFrameBuffer) {
				surfaceFilter.RenderProcess(textureIds[0], width, height, 0, frameTime, outputFrame);
				outputFrame.clear();
			} else {
				surfaceFilter.RenderProcess(textureIds[0], width, height, 0, frameTime, outputFrame);
			}
		} else {
			frameCounter++;
		}
	}
	
	@Override
	public void initGlFilter() {
		super.initGlFilter();
		GLES20.glGenTextures(1, textureIds, 0);
		surfaceTexture = new SurfaceTexture(textureIds[0]);
		// Links the current filter chain behind the surface filter.
		surfaceFilter.setNextFilter(mFilter, null);
		surfaceFilter.ApplyGLSLFilter(true);
	}
	
	@Override
	public void clear() {
		super.clear();
		outputFrame.clear();
		tempFrame.clear();
		GLES20.glDeleteTextures(1, textureIds, 0);
		surfaceFilter.ClearGLSL();
		// The SurfaceTexture is released only where GalleryConfig reports that releasing is
		// supported.
		if(GalleryConfig.surfaceTextureReleaseSupported){
			surfaceTexture.release();
		}
	}

	public SurfaceTexture getSurfaceTexture() {
		return surfaceTexture;
	}
	
	@Override
	public void setFilter(BaseFilterDes des) {
		super.setFilter(des);
		// Relinks after every filter change, so the front filter always points at the current
		// mFilter.
		surfaceFilter.setNextFilter(mFilter, null);
	}
	
	@Override
	public void update() {
		// Must run on the GL thread that owns the texture; it also refreshes the matrix that
		// onDrawFrame uses.
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(transformMatrix);
	}
}
