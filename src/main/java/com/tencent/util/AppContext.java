/*
 * Process-wide static holder for a Context; getContext returns null until setContext is called.
 */
package com.tencent.util;

import android.content.Context;

public class AppContext {

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

}
