/*
 * Descriptor pairing the name SketchMark with the FILTER_MARK shader and no texture resource.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class SketchMark extends BaseFilterDes {
	public SketchMark(){
		super("SketchMark", GLSLRender.FILTER_MARK, 0);
	}
	public SketchMark(Parcel in){
		super(in);
	}
}
