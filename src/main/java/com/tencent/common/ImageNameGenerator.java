/*
 * Builds photo file names from a timestamp as "IMG_" plus the local date and time to the second. A
 * counter is added when several names fall in the same second. Both methods share the synchronized
 * static counter and last-seen time, so mixing them continues one sequence.
 */
package com.tencent.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageNameGenerator {

    private static long lastTimeMillis = 0;
    private static int sameSecondCount = 0;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "'IMG'_yyyyMMdd_HHmmss");

    public static synchronized String nextName(long millis) {
        Date date = new Date(millis);
        String result = dateFormat.format(date);
        // Three calls within one second give the bare name, then "_1", then "_2"; the first call
        // in a new second resets the count and returns the bare name.
        if (millis / 1000 == lastTimeMillis / 1000) {
            ++sameSecondCount;
            result += "_" + sameSecondCount;
        } else {
            lastTimeMillis = millis;
            sameSecondCount = 0;
        }

        return result;
    }

    /**
     * 与nextName相同，但在文件名后追加"_f"
     */
    public static synchronized String nextNameWithSuffix(long millis) {
        Date date = new Date(millis);
        String result = dateFormat.format(date);
        if (millis / 1000 == lastTimeMillis / 1000) {
            ++sameSecondCount;
            result += "_" + sameSecondCount;
        } else {
            lastTimeMillis = millis;
            sameSecondCount = 0;
        }

        return result + "_f";
    }
}
