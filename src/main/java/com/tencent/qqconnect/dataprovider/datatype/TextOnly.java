package com.tencent.qqconnect.dataprovider.datatype;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text-only item for QQ connect, passed in a Parcel like TextAndMediaPath.
 */
public class TextOnly implements Parcelable
{
	private String text;

	public TextOnly(String text)
	{
		this.text = text;
	}

	public static final Parcelable.Creator CREATOR = new TextOnlyCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.text);
	}

	TextOnly(Parcel in)
	{
		this.text = in.readString();
	}
}
