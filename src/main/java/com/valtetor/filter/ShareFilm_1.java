/*
 * Builds a film-effect filter on the SHARE_SHADER_FILM_1 fragment shader. It binds an optional
 * second texture on unit 1 and adds a randomCoord2 parameter whose values are drawn again before
 * every frame.
 */
package com.valtetor.filter;

import android.opengl.GLES20;
import android.os.Parcel;

public class ShareFilm_1 extends BaseFilterDes {

	public ShareFilm_1(){
		super("ShareFilm_1", GLSLRender.SHARE_SHADER_FILM_1, 0);
	}
	public ShareFilm_1(Parcel in){
		super(in);
	}
	public BaseFilter newFilter(){
		ShareFilm_1.ShareFilmBaseFilter filter = new ShareFilm_1.ShareFilmBaseFilter(this, fragmentShaderID);
		if(textureResID>0){
			filter.addParam(new Param.TextureResParam("inputImageTexture2", textureResID, GLES20.GL_TEXTURE1));
		}
		filter.addParam(new Param.Float2fParam("randomCoord2", (float)Math.random(),(float)Math.random()));
		return filter;
	}

    public static class ShareFilmBaseFilter extends BaseFilter{
    	protected ShareFilmBaseFilter(BaseFilterDes filterDes,
    			int fragmentShaderID) {
    		super(filterDes, fragmentShaderID);
    	}
    	@Override
    	protected void OnDrawFrameGLSL(){
    		// The cast relies on newFilter having added randomCoord2 as a Float2fParam. Each frame
    		// gets fresh coordinates in [0,1) before the base draw runs.
    		Param.Float2fParam p = (Param.Float2fParam)getParam("randomCoord2");
    		p.x = (float)Math.random();
    		p.y = (float)Math.random();
    		super.OnDrawFrameGLSL();
    	}
    }
}
