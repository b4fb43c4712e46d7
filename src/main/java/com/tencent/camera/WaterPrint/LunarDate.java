/*
 * Plain holder for a lunar date's day, month, leap flag, year stem and branch.
 */
package com.tencent.camera.WaterPrint;

public class LunarDate {
    public int day;
    public int month;
    public boolean leap;
    public int yearStem;
    public int yearBranch;
}
