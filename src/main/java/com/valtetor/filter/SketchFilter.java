/*
 * Sketch filter that feeds FILTER_SHADER_SKETCH a greyscale matrix and a second texture, decoded
 * from R.raw.sketch, on unit 1; its QImage path only calls FilterAlgorithm.nativeLENS.
 * ApplyGLSLFilter looks up the handles and uploads the texture, so it must run before
 * OnSetParameters. ClearGLSL deletes the texture.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.qqcamera.R;

public class SketchFilter extends BaseFilterTool {

	int inputImageTexture2Handle;
	int filterColorMatHandle;
	int[] sketchTextureID  = new int[]{0};	
	/**
	 * GL reads this matrix column-major because transpose is false, so matrix-times-colour gives
	 * each of r, g and b as 0.299r + 0.587g + 0.114b and keeps alpha. For example, pure red
	 * (1,0,0,1) becomes (0.299,0.299,0.299,1), and white stays white because the weights sum to 1.
	 */
	float[] colorMat = new float[] {
			0.299f,0.299f,0.299f,0.0f,
			0.587f,0.587f,0.587f,0.0f,
			0.114f,0.114f,0.114f,0.0f,
			0, 0, 0,1
	};
	public SketchFilter(){
		super("SKETCH");
		glsl_programID = new int[]{GLSLRender.FILTER_SHADER_SKETCH};
	}
	@Override
	public void ApplyFilter(QImage input, QImage output) {
		FilterAlgorithm.nativeLENS(input, output);
	}
	
	@Override
	public void ApplyGLSLFilter() {
		filterColorMatHandle = GLES20.glGetUniformLocation(mProgramIds[0],"colorMat");
		inputImageTexture2Handle = GLES20.glGetUniformLocation(mProgramIds[0],"inputImageTexture2");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);            
		GLES20.glGenTextures(1, sketchTextureID, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sketchTextureID[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE); 		
		
		Bitmap bitmap = FilterManager.decodeBitmap(R.raw.sketch);
		
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();		
	}
	@Override
	public void ClearGLSL(){
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glDeleteTextures(1, sketchTextureID, 0);
		sketchTextureID[0]=0;
	};
	@Override
	public void OnSetParameters(int index){
		GLES20.glUniform1i(inputImageTexture2Handle, 1);
		// 灰度转换矩阵
		GLES20.glUniformMatrix4fv(filterColorMatHandle, 1, false, colorMat, 0);

	}

}
