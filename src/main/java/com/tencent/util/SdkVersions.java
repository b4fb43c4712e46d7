/*
 * Static checks that compare the running platform's SDK_INT with fixed release codes; each returns
 * true on that release and on every later one.
 */
package com.tencent.util;

import android.os.Build;

/**
 * 如果要检测SDK版本来执行不同代码可使用此类 通过 Build.VERSION.SDK_INT判断即可
 */
public class SdkVersions {
    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
