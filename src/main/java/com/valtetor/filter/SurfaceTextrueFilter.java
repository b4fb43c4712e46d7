/*
 * Filter without a descriptor on the FILTER_EGL_IMAGE shader. Its setup initializes the native
 * program, keeps the returned program IDs and has each parameter bind against them.
 */
package com.valtetor.filter;

public class SurfaceTextrueFilter extends BaseFilter {
	public SurfaceTextrueFilter(){	
		super(null, GLSLRender.FILTER_EGL_IMAGE);			
	}
	protected void ApplyGLSLFilter(){
		nativeInitial(1, glsl_programID);
		mProgramIds = nativeApplyFilter();		
		for(int i=0; i<mParamList.size(); i++){
			mParamList.get(i).initialParams(mProgramIds);
		}
	}
}
