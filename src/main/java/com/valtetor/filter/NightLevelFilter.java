/*
 * Night-scene preprocessing: the descriptor builds a CPU filter which, when the phone property
 * enables the night filter, keeps a table texture on texture unit 1 for its shader.
 * ApplyGLSLFilter must run first so that texture exists. Each preview frame, beforeRender then
 * passes one horizontal band of the frame to the native histogram call, cycling through
 * PARTION_COUNT bands across frames. OnDrawFrameGLSL points the shader at unit 1, and ClearGLSL
 * frees everything. Still photos go through ApplyFilter instead, which runs the native night-level
 * pass and may overlay a flash image.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Parcel;

import com.tencent.camera.PhoneProperty;
import com.tencent.camera.PhotoEditor.GlProgramFactory;
import com.tencent.qqcamera.R;
import com.tencent.wstt.gt.client.GT;

/**
 * 夜景预处理滤镜
 */

public class NightLevelFilter extends BaseFilterDes {
	public NightLevelFilter() {
		super("NightLevelFilter", GLSLRender.FILTER_NIGHT_LEVEL, -1);
		consumeLongTime = true;
	}

	public NightLevelFilter(Parcel in) {
		super(in);
		consumeLongTime = true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	@Override
	public BaseFilter newFilter() {
		return new NightLevelFilterImp(this, this.fragmentShaderID);
	}
	
	public static class NightLevelFilterImp extends CPUFilter {
		public NightLevelFilterImp(BaseFilterDes des, int shader) {
			super(des, shader);
			// Without the night-filter property the shader drops to FILTER_SHADER_NONE, and the
			// same check skips every GL step below.
			if (!PhoneProperty.instance().isNightModuleUseNightFilter()) {
				glsl_programID = GLSLRender.FILTER_SHADER_NONE;
			}
		}
		
		int tableTextureHandle;
		int[] tableTexture = new int[]{0};
		int pixelBuffer;
		int length;
		int hisBuffer;
		BaseFilter mBlurFilter;
		int index = -1;//负数表示首次计算，之后只增不减，按分块轮流计算直方图
		
		/**
		 * The histogram covers one band per frame. The 5 in the hisBuffer size is written
		 * literally, so changing this constant does not resize that buffer.
		 */
		public static final int PARTION_COUNT = 5;

		public static final float HRESHOLD = 0.3f;
		
		@Override
		protected void ApplyGLSLFilter() {
			super.ApplyGLSLFilter();
			if (PhoneProperty.instance().isNightModuleUseNightFilter()) {
				tableTextureHandle = GLES20.glGetUniformLocation(mProgramIds, "inputImageTexture2");
				// Deleting any earlier texture first keeps repeated setup from leaking texture
				// names. Resetting index makes the next frame take the first-pass branch.
				if (tableTexture[0] != 0) {
					GLES20.glDeleteTextures(1, tableTexture, 0);
					tableTexture[0] = 0;
				}
				GLES20.glGenTextures(1, tableTexture, 0);
				index = -1;
			}
		}
		
		@Override
		public void beforeRender(int width, int height) {
			if (PhoneProperty.instance().isNightModuleUseNightFilter()) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tableTexture[0]);
				// Band height and byte size at 4 bytes per pixel: 1280x720 gives h = 144 and
				// length = 1280*144*4 = 737280. For heights not divisible by 5, the rows below 5*h
				// are never sampled.
				int h = height/PARTION_COUNT;
				int length = width*h*4;
				if (pixelBuffer == 0) {
					pixelBuffer = GLSLRender.nativeAllocBuffer(length);
					this.length = length;
				} else if (this.length != length) {
					GLSLRender.nativeFreeBuffer(pixelBuffer);
					pixelBuffer = GLSLRender.nativeAllocBuffer(length);//分辨率变化时重新分配
					this.length = length;
				}
				
				if (hisBuffer == 0) {
					hisBuffer = GLSLRender.nativeAllocBuffer(5*256*4);
				}
				System.currentTimeMillis();
				float ratio = GT.getInPara("即时取景时的Ratio参数", 1.0f, false);
				// The first frame after setup uses band 0 with part -2. After that, part = index %
				// 5, so index 0..4 starts at rows 0, h, 2h, 3h and 4h, and index 5 returns to band
				// 0.
				if (index < 0) {
					GLSLRender.nativeCalHistogramFromGPU(pixelBuffer, hisBuffer, 0, 0, width, h, 0.001f, 0.99f, PARTION_COUNT, -2, ratio, HRESHOLD);
				} else {
					int part = index % PARTION_COUNT;
					GLSLRender.nativeCalHistogramFromGPU(pixelBuffer, hisBuffer, 0, part*h, width, h, 0.001f, 0.99f, PARTION_COUNT, part, ratio, HRESHOLD);
				}
				// These parameters act on the texture bound to unit 1 above, which is
				// tableTexture.
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				index++;
			}
		}
		
		@Override
		protected void OnDrawFrameGLSL() {
			super.OnDrawFrameGLSL();
			if (PhoneProperty.instance().isNightModuleUseNightFilter()) {
				GLES20.glUniform1i(tableTextureHandle, 1);
				GlProgramFactory.log("NightLevelFilterImp setParams");
			}
		}
		
		@Override
		public void ClearGLSL() {
			super.ClearGLSL();
			if (pixelBuffer != 0) {
				GLSLRender.nativeFreeBuffer(pixelBuffer);
				pixelBuffer = 0;
			}
			if (hisBuffer != 0) {
				GLSLRender.nativeFreeBuffer(hisBuffer);
				hisBuffer = 0;
			}
			length = 0;
			
			if (tableTexture[0] != 0) {
				GLES20.glDeleteTextures(1, tableTexture, 0);
				tableTexture[0] = 0;
			}
			
			if (mFlashBitmap != null) { 
				mFlashBitmap.recycle();
				mFlashBitmap = null;
			}
		}
		
		//拍照时使用的处理
		Bitmap mFlashBitmap;
		@Override
		public QImage ApplyFilter(QImage image) {
			// A native result of 1 triggers the flash overlay. The overlay bitmap is decoded once
			// and cached until ClearGLSL recycles it, and the same image object is returned.
			if (nativeNightLevel(image, 0.001f, 0.99f, GT.getInPara("拍照时的Ratio参数", 1.0f, false), HRESHOLD) == 1) {
				if (mFlashBitmap == null) {
					mFlashBitmap = FilterManager.decodeBitmap(R.raw.flash);
				}
				FilterAlgorithm.nativeFilterFlash(image, mFlashBitmap);
			}
			return image;
		}
	}
	
	public native static int nativeNightLevel(QImage image, float v1, float v2, float ratio, float hThreshold);
	public static native void nativeCLAHE(QImage image, int startY, float v1);
}
