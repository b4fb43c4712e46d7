/*
 * Configures the FILTER_MY_SKETCH shader with three extra texture resources: newFilter takes the
 * base filter and binds them as inputImageTexture2 to inputImageTexture4 on texture units 1 to 3.
 * The three IDs survive parceling because writeToParcel appends them after the base fields in the
 * same order the Parcel constructor reads them.
 */
package com.valtetor.filter;

import android.opengl.GLES20;
import android.os.Parcel;

public class SketchMyFilter extends BaseFilterDes {
	int tableId;
	int resourceQbId;
	int resourceBgId;
	public SketchMyFilter(String name, int tId, int qbId, int bgId){
		super(name, GLSLRender.FILTER_MY_SKETCH, 0);
		tableId = tId;
		resourceQbId = qbId;
		resourceBgId = bgId;
	}
	public SketchMyFilter(Parcel in){
		super(in);
		tableId = in.readInt();
		resourceQbId = in.readInt();
		resourceBgId = in.readInt();
	}
	public void writeToParcel(Parcel dest, int flags){
		super.writeToParcel(dest, flags);
		dest.writeInt(tableId);
		dest.writeInt(resourceQbId);
		dest.writeInt(resourceBgId);
	}
	public BaseFilter newFilter(){
		BaseFilter baseFilter = super.newFilter();
		baseFilter.addParam(new Param.TextureResParam("inputImageTexture2", tableId, GLES20.GL_TEXTURE1));
		baseFilter.addParam(new Param.TextureResParam("inputImageTexture3", resourceQbId, GLES20.GL_TEXTURE2));
		baseFilter.addParam(new Param.TextureResParam("inputImageTexture4", resourceBgId, GLES20.GL_TEXTURE3));
		return baseFilter;
	}
}
