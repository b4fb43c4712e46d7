/*
 * Abstract base that reads its preference key from the styled CameraPreference attributes and
 * fetches the camera settings SharedPreferences lazily, on first request.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.qqcamera.StyleableIds;

public abstract class CameraPreference {
    private final Context mContext;
    private final String prefKey;
    private SharedPreferences preferences;

    public CameraPreference(Context context, AttributeSet attrs) {
    	mContext = context;
    	TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CameraPreference, 0, 0);
    	
    	// Index 0 of StyleableIds.CameraPreference; the key is null if the attribute is absent.
    	prefKey = a.getString(0);
    	a.recycle();
    }

    public SharedPreferences getSharedPreferences() {
    	if (this.preferences == null) {
    		this.preferences = CameraSettings.getPreferences(this.mContext);
        }
    
    	return this.preferences;
    }
}
