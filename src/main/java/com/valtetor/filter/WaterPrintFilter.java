package com.valtetor.filter;

import android.os.Parcel;

public class WaterPrintFilter extends BaseFilterDes{
	int printType;
	float heightPos;
	public WaterPrintFilter(int type, float height){
		super("WaterPrintFilter", 0, 0);
		printType = type;
		heightPos = height;
	}
	/**
	 * Only affects filters created afterwards; existing implementations keep their copied values.
	 */
	public void setParams(int type, float height){
		printType = type;
		heightPos = height;
	}
	public WaterPrintFilter(Parcel in){
		// Field read order must match the write order in writeToParcel.
		super(in);
		printType = in.readInt();
		// heightPos is a fraction of image height; for example, 0.8 on an image 1000 pixels high
		// places the mark at row 800.
		heightPos = in.readFloat();
	}
	public void writeToParcel(Parcel dest, int flags){
		super.writeToParcel(dest, flags);
		dest.writeInt(printType);
		dest.writeFloat(heightPos);
	}
	public BaseFilter newFilter(){
		return new WaterPrintFilter$WaterPrintFilterImpl(this, 0, printType, heightPos);
	}
}
