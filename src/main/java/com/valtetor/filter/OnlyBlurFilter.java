/*
 * Face-detect descriptor with no main shader, built around FILTER_SURFACE_BLUR_NEW at alpha 0.6.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class OnlyBlurFilter extends FaceDetectFilter {
	public OnlyBlurFilter() {
		super("OnlyBlurFilter", GLSLRender.FILTER_SHADER_NONE, GLSLRender.FILTER_SURFACE_BLUR_NEW, 0);
		alpha = 0.6f;
	}
	
	public OnlyBlurFilter(Parcel in) {
		super(in);
	}
}
