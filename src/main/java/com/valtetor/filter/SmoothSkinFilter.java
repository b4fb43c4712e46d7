/*
 * Descriptor for the portrait smooth-skin shader with the portraitbeauty texture; the id argument
 * is ignored.
 */
package com.valtetor.filter;

import android.os.Parcel;

import com.tencent.qqcamera.R;

public class SmoothSkinFilter extends BaseFilterDes {
	public SmoothSkinFilter(String name, int id) {
		super(name, GLSLRender.FILTER_PORTRAIT_SMOOTH_SKIN, R.raw.portraitbeauty);
	}
	public SmoothSkinFilter(Parcel in){
		super(in);
	}
}
