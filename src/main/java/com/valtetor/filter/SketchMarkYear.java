/*
 * Descriptor that selects the FILTER_MARK_THOSE_YEAR shader and passes the raw resource li as its
 * texture resource.
 */
package com.valtetor.filter;

import android.os.Parcel;

import com.tencent.qqcamera.R;

public class SketchMarkYear extends BaseFilterDes {
	public SketchMarkYear(){
		super("SketchMarkYear", GLSLRender.FILTER_MARK_THOSE_YEAR, R.raw.li);
	}
	public SketchMarkYear(Parcel in){
		super(in);
	}
}
