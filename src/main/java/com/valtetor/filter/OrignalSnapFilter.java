/*
 * Copies input into output: it converts input to a Bitmap, builds output from it, then recycles
 * that temporary Bitmap.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;

import android.os.Parcel;

public class OrignalSnapFilter extends BaseFilterTool {

	public OrignalSnapFilter() {
		super("SnapFilter");
	}

	public OrignalSnapFilter(Parcel in) {
		super(in);
	}

	@Override
	public void ApplyFilter(QImage input, QImage output) {
		Bitmap pixels = input.ToBitmap();
		output.CreateImage(pixels);
		pixels.recycle();
	}
}
