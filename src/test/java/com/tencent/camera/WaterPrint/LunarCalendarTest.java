package com.tencent.camera.WaterPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lunar watermark's date text: year stem and branch, month, day, leap months. */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String text(int year, int month, int day) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        cal.clear();
        cal.set(year, month - 1, day, 12, 0);
        LunarDate date = LunarCalendar.fromCalendar(cal);
        return context.getString(date.yearStem) + context.getString(date.yearBranch) + " "
                + context.getString(date.month) + context.getString(date.day) + (date.leap ? " leap" : "");
    }

    @Test
    public void newYearAndFestivalsFallOnTheirLunarDates() {
        assertEquals("甲辰 正月初一", text(2024, 2, 10));
        assertEquals("癸卯 腊月三十", text(2024, 2, 9));
        assertEquals("甲辰 五月初五", text(2024, 6, 10));
        assertEquals("甲辰 八月十五", text(2024, 9, 17));
        assertEquals("乙巳 正月廿一", text(2025, 2, 18));
    }

    @Test
    public void leapMonthKeepsItsNameAndIsMarked() {
        assertEquals("癸卯 二月初一 leap", text(2023, 3, 22));
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2023, Calendar.FEBRUARY, 20, 12, 0);
        assertFalse(LunarCalendar.fromCalendar(cal).leap);
        cal.set(2023, Calendar.APRIL, 19, 12, 0);
        assertTrue(LunarCalendar.fromCalendar(cal).leap);
    }
}
