/*
 * Carries a text string and a media path across Android parcels; writeToParcel writes text then
 * mediaPath, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.tencent.qqconnect.dataprovider.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public class TextAndMediaPath implements Parcelable
{
	private String text;
	private String mediaPath;
		
	public TextAndMediaPath(String text, String mediaPath)
	{
		this.text = text;
		this.mediaPath = mediaPath;
	}

	public static final Parcelable.Creator CREATOR = new TextAndMediaPathCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.text);
		dest.writeString(this.mediaPath);
	}
	
	
	TextAndMediaPath(Parcel in)
	{
		this.text = in.readString();
		this.mediaPath = in.readString();
	}
}
