/*
 * Parcelable creator for TextOnly: createFromParcel hands the parcel to TextOnly's Parcel
 * constructor, and newArray returns an array of the requested size whose slots start null.
 */
package com.tencent.qqconnect.dataprovider.datatype;

import android.os.Parcel;
import android.os.Parcelable;

final class TextOnlyCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newTextOnlyArray(size);
	}

	
	public TextOnly readFromParcel(Parcel in){
		return new TextOnly(in);
	}
	   
	public TextOnly[] newTextOnlyArray(int size){
		return new TextOnly[size];
	}

}
