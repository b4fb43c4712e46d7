/*
 * Describes a CPU rotation step: the parcelable descriptor carries the degree count, and newFilter
 * builds a RotateFilterImp that rotates the QImage in place by a native call and returns that same
 * image.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class RotateFilter extends BaseFilterDes{
	int degree;
	public RotateFilter(int degrees){
		super("RotateFilter", 0, 0);
		degree = degrees;
	}
	public RotateFilter(Parcel in){
		super(in);
		degree = in.readInt();
	}
	/**
	 * Writes degree after the base fields, in the order the Parcel constructor reads it back.
	 */
	public void writeToParcel(Parcel dest, int flags){
		super.writeToParcel(dest, flags);
		dest.writeInt(degree);
	}
	public BaseFilter newFilter(){
		return new RotateFilter.RotateFilterImp(this, 0, degree);
	}

    public static class RotateFilterImp extends BaseFilter{
    	int degree;
    	protected RotateFilterImp(BaseFilterDes filterDes, int shaderVersion, int degrees){
    		super(filterDes, shaderVersion);
    		degree = degrees;
    		mIsGPU = false;
    	}
    	public QImage ApplyFilter(QImage bmp){
    		bmp.nativeRotate(degree);
    		return bmp;
    	}
    }
}
