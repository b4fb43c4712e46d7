/*
 * Converts between epoch milliseconds and date text using three shared SimpleDateFormat patterns
 * in the default time zone. Each parser returns 0 or null instead of throwing when its input
 * cannot be parsed.
 */
package com.tencent.camera.tool.util;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    private static long startTime = System.currentTimeMillis();  // class load time
    private static int sequenceNumber = 0;
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    
    /**
     * Formats the timestamp as its calendar day and parses that text back, which drops the time of
     * day. For example, 15:30 on some day yields 00:00 local time of that day. Returns 0 if
     * parsing fails.
     */
    public static final long startOfDay(long timestamp) {
        final String dateString = DateFormat.format("yyyy-MM-dd", timestamp).toString();
        Date date;
        try {
            date = dateFormat.parse(dateString);
        } catch (Exception e) {
            date = null;
        }
        return date != null ? date.getTime() : 0;
    }
    
    /** 
     * 将yyyyMMddHHmmss 格式的时间转成long型
     */
    public static final long parseCompactTimestamp(long time) {
        long timestamp = 0;
        // Zero and negative values skip parsing and return 0. Otherwise the number's decimal
        // digits are read as yyyyMMddHHmmss, so 20140102030405 becomes 2014-01-02 03:04:05 local
        // time.
        if (time >= 1) {
            Date date;
            try {
                date = compactFormat.parse("" + time);
            } catch (ParseException e) {
                date = null;
            }
            timestamp = date != null ? date.getTime() : 0;
        }
        return timestamp;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss 格式的时间转成Date，格式不符时返回null
     */
    public static final Date parseDate(String text) {
        try {
            return dateTimeFormat.parse(text);
        } catch (Exception e) {
            return null;
        }
    }
}
