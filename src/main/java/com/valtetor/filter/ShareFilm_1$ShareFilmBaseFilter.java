package com.valtetor.filter;

public class ShareFilm_1$ShareFilmBaseFilter extends BaseFilter{
	protected ShareFilm_1$ShareFilmBaseFilter(BaseFilterDes filterDes,
			int fragmentShaderID) {
		super(filterDes, fragmentShaderID);
	}
	@Override
	protected void OnDrawFrameGLSL(){
		// Relies on newFilter having added this parameter; without it the cast target is null.
		Param$Float2fParam p = (Param$Float2fParam)getParam("randomCoord2");
		p.x = (float)Math.random();
		p.y = (float)Math.random();
		super.OnDrawFrameGLSL();
	}
}
