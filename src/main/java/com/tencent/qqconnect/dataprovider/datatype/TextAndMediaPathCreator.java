/*
 * Rebuilds TextAndMediaPath objects from parcels; the untyped Parcelable.Creator methods delegate
 * to typed helpers that call the package-private Parcel constructor or allocate an empty array.
 */
package com.tencent.qqconnect.dataprovider.datatype;

import android.os.Parcel;
import android.os.Parcelable;

final class TextAndMediaPathCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newTextAndMediaPathArray(size);
	}

	
	public TextAndMediaPath readFromParcel(Parcel in){
		return new TextAndMediaPath(in);
	}
	   
	public TextAndMediaPath[] newTextAndMediaPathArray(int size){
		return new TextAndMediaPath[size];
	}

}
