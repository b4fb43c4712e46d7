/*
 * A list preference whose displayed value comes from the stored record-location key. It reads "on"
 * only when the stored string is exactly "on", and "off" for anything else, including a missing
 * key. hasLocationSetting tells whether the key holds any value other than "none".
 */
package com.tencent.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

public class RecordLocationPreference extends IconListPreference {
	
	private final ContentResolver resolver;

	public RecordLocationPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		resolver = context.getContentResolver();
	}
	
	@Override
	public String getValue(){
        return isRecordingLocation(getSharedPreferences(), resolver) ? "on" : "off" ;      
	}
	
	public static boolean isRecordingLocation(SharedPreferences sharedPreferences,
	        ContentResolver contentResolver) {
        String pickedValue = sharedPreferences.getString(
            "pref_camera_recordlocation_key",
            "none");
        return "on".equals(pickedValue);
    }
	
   public static boolean hasLocationSetting(SharedPreferences sharedPreferences) {
       String pickedValue = sharedPreferences.getString(
           "pref_camera_recordlocation_key",
           "none");
       // A missing key reads as "none", so it counts as unset, and so does an explicitly stored
       // "none".
       return !"none".equals(pickedValue);
   }

}
