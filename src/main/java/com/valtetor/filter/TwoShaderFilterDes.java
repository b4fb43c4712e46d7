/*
 * Lets one filter use a different fragment shader for preview than for the final picture. The
 * descriptor stores both shader IDs and passes 0 as its own shader. Its newFilter creates a
 * TwoShaderBaseFilter, which chooses between the two shaders each time ApplyGLSLFilter is called.
 */
package com.valtetor.filter;

import android.opengl.GLES20;
import android.os.Parcel;

public class TwoShaderFilterDes extends BaseFilterDes{
	int fragmentShaderIDPreview;
	int fragmentShaderIDPicture;
	public TwoShaderFilterDes(String name, int previewShaderId, int pictureShaderId, int textureRes){
		super(name,  0, textureRes);
		fragmentShaderIDPreview = previewShaderId;
		fragmentShaderIDPicture = pictureShaderId;
	}
	public TwoShaderFilterDes(Parcel in){
		super(in);
		fragmentShaderIDPreview = in.readInt();
		fragmentShaderIDPicture = in.readInt();
	}
	public void writeToParcel(Parcel dest, int flags){
		super.writeToParcel(dest, flags);
		dest.writeInt(fragmentShaderIDPreview);
		dest.writeInt(fragmentShaderIDPicture);
	}
	public BaseFilter newFilter(){
		BaseFilter baseFilter = new TwoShaderFilterDes.TwoShaderBaseFilter(this, fragmentShaderIDPreview, fragmentShaderIDPicture);
		// The second texture is bound only when a resource ID above 0 is set.
		if(textureResID>0)
			baseFilter.addParam(new Param.TextureResParam("inputImageTexture2", textureResID, GLES20.GL_TEXTURE1));
		return baseFilter;
	}

    public static class TwoShaderBaseFilter extends BaseFilter{
    	int fragmentShaderIDPreview;
    	int fragmentShaderIDPicture;
    	protected TwoShaderBaseFilter(BaseFilterDes filterDes,
    			int previewShaderId, int pictureShaderId) {
    		super(filterDes, 0);
    		fragmentShaderIDPreview = previewShaderId;
    		fragmentShaderIDPicture = pictureShaderId;
    	}
    	public void ApplyGLSLFilter(boolean isPreviewFilter){
    		// With equal IDs the choice can never change, so the program is set and built without
    		// the ClearGLSL step that the other branch runs.
    		if(fragmentShaderIDPreview == fragmentShaderIDPicture){
    			glsl_programID = fragmentShaderIDPreview;
    			super.ApplyGLSLFilter(isPreviewFilter);
    		}else{
    			this.mIsPreviewFilter = isPreviewFilter;		
    			if(mIsPreviewFilter)
    				glsl_programID = fragmentShaderIDPreview;
    			else
    				glsl_programID = fragmentShaderIDPicture;
    			// Runs ClearGLSL before the base setup, because glsl_programID may have just
    			// switched from the other shader.
    			ClearGLSL();
    			super.ApplyGLSLFilter(isPreviewFilter);
    		}
    	}
    }
}
