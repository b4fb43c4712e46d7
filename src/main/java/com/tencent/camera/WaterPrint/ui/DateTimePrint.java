/*
 * Renders one white line at the origin with the date and time, formatted when layout runs; all
 * three data flags are false, so LocationProvider pushes it no location, weather or note.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimePrint extends AbstractWatermark {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String dateText;

    @Override
    public void init() {
    }

    @Override
    public void layout(boolean reversed) {
        dateText = dateFormat.format(new Date());
        AlignedTextItem textItem = new AlignedTextItem(dateText, 0, 0, 36 * density, Color.WHITE,
                1, reversed);
        addItem(textItem);
    }

    @Override
    public int scaleDimension(int size) {
        // A length of 720 gives 100; 1080 gives 150.
        return size * 100 / 720;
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
