/*
 * Reports whether the device's API level reaches a threshold by comparing Build.VERSION.SDK_INT
 * with named version codes.
 */
package com.tencent.camera.tool.util;

import android.os.Build;

public class SdkVersion {

    @SuppressWarnings("unused")
    private static final String TAG = SdkVersion.class.getSimpleName();
    
    public static boolean enabled = false;
    /**
     * FROYO is 8, HONEYCOMB 11, ICE_CREAM_SANDWICH 14 and JELLY_BEAN_MR2 18, matching each
     * method's number.
     */
    public static boolean isAtLeastApi8() {
    	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
    public static boolean isAtLeastApi11() {
    	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
    public static boolean isAtLeastApi14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
    public static boolean isAtLeastApi18() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
