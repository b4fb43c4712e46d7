/*
 * Draws a lunar date card: a frame bitmap, a banner chosen by the reversed flag, the year and
 * month in white on the banner and the day in red below it. The date is taken from the current
 * time at each layout, and the constructor attaches a preset filter to the watermark.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Color;
import android.graphics.RectF;

import com.valtetor.filter.DarkCornerCurveFilter;
import com.tencent.camera.WaterPrint.LunarCalendar;
import com.tencent.camera.WaterPrint.LunarDate;
import com.tencent.qqcamera.R;
import com.valtetor.filter.FilterManager;

import java.util.Calendar;

public class LunarPrint extends AbstractWatermark {

    public LunarPrint() {
        super();
        // Sets the inherited filter field from the CreateLomoFilter factory.
        filter = DarkCornerCurveFilter.CreateLomoFilter();
    }

    @Override
    public void init() {
    }

    @Override
    public void layout(boolean reversed) {
        Calendar cal = Calendar.getInstance();
        LunarDate date = LunarCalendar.fromCalendar(cal);
        int bgResId = R.drawable.p_lunar_color_bg;
        // Reversed layouts use the small banner drawable.
        if (reversed) {
            bgResId = R.drawable.p_lunar_color_bg_small;
        }
        // Item 0 is the frame; the banner and the texts placed from it are items 1 on.
        addItem(new BitmapItem(atDensity(FilterManager.decodeBitmap(R.drawable.p_lunar_bg)), 0, 0, reversed));
        DrawableItem item0 = new DrawableItem(getDrawable(bgResId),
                new RectF(114 * density, 28 * density,
                        306 * density, 64 * density), reversed);
        addItem(item0);

        AlignedTextItem item1 = new AlignedTextItem(getString(date.yearStem)
                + getString(date.yearBranch) + "年", getItemBounds(1).left + 14 * density,
                6 * density + getItemBounds(1).top, 24 * density, Color.WHITE,
                1, reversed);
        addItem(item1);

        // The month is aligned from the banner's right edge minus 14 * density, the year from its
        // left edge plus 14 * density.
        AlignedTextItem item2 = new AlignedTextItem(getString(date.month),
                getItemBounds(1).right - 14 * density,
                6 * density + getItemBounds(1).top, 24 * density, Color.WHITE,
                2, reversed);
        addItem(item2);

        String dayString = getString(date.day);
        // Splits the day string into its first two characters with a space between, so "ab"
        // becomes "a b"; a string shorter than two characters makes substring throw.
        AlignedTextItem item3 = new AlignedTextItem(dayString.substring(0, 1) + " "
                + dayString.substring(1, 2), getItemBounds(1).left + 10 * density,
                getItemBounds(1).bottom + 12 * density, 48 * density, 0xFFCD2824,
                1, reversed);
        addItem(item3);
    }

    @Override
    public int scaleDimension(int length) {
        // Integer maths: 720 gives 40, 1080 gives 60.
        return length * 40 / 720;
    }

    @Override
    public boolean isHeaderAnchored() {
        return false;
    }

    @Override
    public boolean showsSubtitle() {
        return false;
    }

    @Override
    public boolean showsCaption() {
        return false;
    }
}
