package com.valtetor.filter;

import android.os.Parcel;

/**
 * Passes the picture through with no shader.
 */
public class OrignalSnapFilter extends BaseFilterDes {

	public OrignalSnapFilter() {
		super("SnapFilter", GLSLRender.FILTER_SHADER_NONE, 0);
	}

	public OrignalSnapFilter(Parcel in) {
		super(in);
	}
}
