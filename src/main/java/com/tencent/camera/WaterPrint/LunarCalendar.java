package com.tencent.camera.WaterPrint;

import android.icu.util.ChineseCalendar;

import com.tencent.qqcamera.R;

import java.util.Calendar;

/**
 * Turns a date into the Chinese lunar date for the lunar watermark (LunarPrint): the day, the
 * month, whether it is a leap month, and the year's heavenly stem and earthly branch, the text
 * ones as string ids. The platform's Chinese calendar does the astronomy.
 */
public class LunarCalendar {

    static final int[] STEMS = {
            R.string.lunar_stem_0, R.string.lunar_stem_1, R.string.lunar_stem_2, R.string.lunar_stem_3, R.string.lunar_stem_4,
            R.string.lunar_stem_5, R.string.lunar_stem_6, R.string.lunar_stem_7, R.string.lunar_stem_8, R.string.lunar_stem_9
    };
    static final int[] BRANCHES = {
            R.string.lunar_branch_0, R.string.lunar_branch_1, R.string.lunar_branch_2, R.string.lunar_branch_3,
            R.string.lunar_branch_4, R.string.lunar_branch_5, R.string.lunar_branch_6, R.string.lunar_branch_7,
            R.string.lunar_branch_8, R.string.lunar_branch_9, R.string.lunar_branch_10, R.string.lunar_branch_11
    };
    static final int[] MONTHS = {
            R.string.lunar_month_1, R.string.lunar_month_2, R.string.lunar_month_3, R.string.lunar_month_4,
            R.string.lunar_month_5, R.string.lunar_month_6, R.string.lunar_month_7, R.string.lunar_month_8,
            R.string.lunar_month_9, R.string.lunar_month_10, R.string.lunar_month_11, R.string.lunar_month_12
    };
    static final int[] DAYS = {
            R.string.lunar_day_1, R.string.lunar_day_2, R.string.lunar_day_3, R.string.lunar_day_4, R.string.lunar_day_5,
            R.string.lunar_day_6, R.string.lunar_day_7, R.string.lunar_day_8, R.string.lunar_day_9, R.string.lunar_day_10,
            R.string.lunar_day_11, R.string.lunar_day_12, R.string.lunar_day_13, R.string.lunar_day_14, R.string.lunar_day_15,
            R.string.lunar_day_16, R.string.lunar_day_17, R.string.lunar_day_18, R.string.lunar_day_19, R.string.lunar_day_20,
            R.string.lunar_day_21, R.string.lunar_day_22, R.string.lunar_day_23, R.string.lunar_day_24, R.string.lunar_day_25,
            R.string.lunar_day_26, R.string.lunar_day_27, R.string.lunar_day_28, R.string.lunar_day_29, R.string.lunar_day_30
    };

    public static LunarDate fromCalendar(Calendar cal) {
        ChineseCalendar chinese = new ChineseCalendar(cal.getTime());
        LunarDate date = new LunarDate();
        // YEAR counts 1 to 60 within the sixty-year cycle, which starts at jia-zi.
        int cycleYear = chinese.get(ChineseCalendar.YEAR) - 1;
        date.yearStem = STEMS[cycleYear % 10];
        date.yearBranch = BRANCHES[cycleYear % 12];
        date.month = MONTHS[chinese.get(ChineseCalendar.MONTH)];
        date.leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        date.day = DAYS[chinese.get(ChineseCalendar.DAY_OF_MONTH) - 1];
        return date;
    }
}
