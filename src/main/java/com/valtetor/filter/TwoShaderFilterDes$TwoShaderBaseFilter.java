package com.valtetor.filter;

public class TwoShaderFilterDes$TwoShaderBaseFilter extends BaseFilter{
	int fragmentShaderIDPreview;
	int fragmentShaderIDPicture;
	protected TwoShaderFilterDes$TwoShaderBaseFilter(BaseFilterDes filterDes,
			int fa, int fb) {
		super(filterDes, 0);
		fragmentShaderIDPreview = fa;
		fragmentShaderIDPicture = fb;
	}
	public void ApplyGLSLFilter(boolean isPreviewFilter){
		// With one shared shader there is nothing to switch, so no teardown is needed.
		if(fragmentShaderIDPreview == fragmentShaderIDPicture){
			glsl_programID = fragmentShaderIDPreview;
			super.ApplyGLSLFilter(isPreviewFilter);
		}else{
			this.mIsPreviewFilter = isPreviewFilter;		
			if(mIsPreviewFilter)
				glsl_programID = fragmentShaderIDPreview;
			else
				glsl_programID = fragmentShaderIDPicture;
			// Clears the previous program before building the one for the current mode; otherwise
			// the old shader would stay in use.
			ClearGLSL();
			super.ApplyGLSLFilter(isPreviewFilter);
		}
	}
}
