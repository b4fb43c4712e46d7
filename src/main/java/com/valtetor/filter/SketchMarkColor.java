/*
 * Descriptor that selects the FILTER_MARK_COLOR shader under the name SketchMarkColor, with no
 * texture resource.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class SketchMarkColor extends BaseFilterDes {
	public SketchMarkColor(){
		super("SketchMarkColor", GLSLRender.FILTER_MARK_COLOR, 0);
	}
	public SketchMarkColor(Parcel in){
		super(in);
	}
}
