/*
 * Descriptor pairing the name PAINT with the FILTER_SHADER_PAINT program.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class PaintFilter extends BaseFilterDes {
	public PaintFilter() {
		super("PAINT", GLSLRender.FILTER_SHADER_PAINT, 0);
	}

	public PaintFilter(Parcel in) {
		super(in);
	}
}
