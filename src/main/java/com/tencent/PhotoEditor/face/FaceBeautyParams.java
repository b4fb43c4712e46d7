/*
 * Holds the retouch strengths and flash mode that FaceBeautifier reads, with defaults set in the
 * constructor. Parcel round-trips carry seven doubles and flashMode in a fixed order.
 * lightPouchAmount and removeMolesAmount are not part of that format, so copyFrom copies them by
 * direct assignment after the parcel round-trip.
 */
package com.tencent.PhotoEditor.face;

import android.os.Parcel;

public class FaceBeautyParams 
{
	public FaceBeautyParams ()
	{
		skinSmoothAmount = 0.28;
		skinColorAmount = 0.31;
		slimFaceAmount = 0.2;
		enlargeEyeAmount = 0.2;
		
		flashAmount = 0.5;
		lightPouchAmount = 0.2;
		removeMolesAmount = 0.5;
		extraValue1 = 0;
		extraValue2 = 0;
		flashMode = 1;
	}
	public void readFromParcel(Parcel source)
	{
		
		// The read order must match writeToParcel exactly, since a Parcel holds only a sequence of
		// values.
		skinSmoothAmount = source.readDouble();
		skinColorAmount = source.readDouble();
		slimFaceAmount = source.readDouble();
		enlargeEyeAmount = source.readDouble();
		extraValue1 = source.readDouble();
		extraValue2 = source.readDouble();
		flashAmount = source.readDouble();
		flashMode = source.readInt();
		
	}
	
	public void writeToParcel(Parcel dest) 
	{
		dest.writeDouble(skinSmoothAmount);
		dest.writeDouble(skinColorAmount);
		dest.writeDouble(slimFaceAmount);
		dest.writeDouble(enlargeEyeAmount);
		dest.writeDouble(extraValue1); 
		dest.writeDouble(extraValue2);
		dest.writeDouble(flashAmount);
		dest.writeInt(flashMode);
		
		
	}
	public double skinSmoothAmount, skinColorAmount, slimFaceAmount, enlargeEyeAmount, flashAmount, 
	lightPouchAmount, removeMolesAmount, extraValue1, extraValue2;
	public int flashMode;
	boolean optionFlag1 = false;
	boolean optionFlag2 = true;
	boolean optionFlag3 = true;
	boolean optionFlag4 = false;
	boolean optionFlag5 = true;
	boolean optionFlag6 = true;
	boolean optionFlag7 = false;
	boolean optionFlag8 = false;
	boolean optionFlag9 = true;
	boolean optionFlag10 = true;

	/** Takes every value of other, the ones that are not parcelled too. */
	public void copyFrom(FaceBeautyParams other)
	{
		Parcel parcel = Parcel.obtain();
		other.writeToParcel(parcel);
		// The parcel is rewound to 0 before reading, because the writes left the position at the
		// end.
		parcel.setDataPosition(0);
		readFromParcel(parcel);
		parcel.recycle();
		// These two amounts are absent from the parcel format, so they are assigned directly.
		lightPouchAmount = other.lightPouchAmount;
		removeMolesAmount = other.removeMolesAmount;
	}
}
