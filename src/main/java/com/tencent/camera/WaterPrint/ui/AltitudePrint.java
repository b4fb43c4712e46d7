/*
 * Lays out a watermark card with a location title, today's date, an image item, the altitude in
 * metres and a wrapped text block, placing each item from the bounds of earlier ones. init
 * registers two slots over the text and location areas. layout then fills those same RectF objects
 * in place, so the slots follow each new layout without being rebuilt.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tencent.qqcamera.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AltitudePrint extends AbstractWatermark {

    private String text = "感觉呼吸很困难，心情很激动。";
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    RectF locationBounds = new RectF(), textBounds = new RectF();

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void init() {
        slots = new ArrayList();
        slots.add(new WatermarkSlot(this, textBounds, 1));
        slots.add(new WatermarkSlot(this, locationBounds, 2));
    }

    @Override
    public void layout(boolean reversed) {
        Drawable bg = getDrawable(R.drawable.p_altitude_bg);
        DrawableItem item0 = new DrawableItem(bg, new RectF(0,
                0,
                368 * density,
                288 * density), reversed);
        addItem(item0);

        // Location Title
        AlignedTextItem item2 = new AlignedTextItem(getLocationName(),
                getItemBounds(0).right - 26 * density,
                19 * density,
                24 * density,
                0xFF313131,
                2,
                230 * density,
                reversed);
        addItem(item2);
        // Copies the title's bounds into the RectF that slot 2 holds, so that slot sees the new
        // area.
        locationBounds.set(item2.getBounds());
        padArea(locationBounds);
        markArea(this, locationBounds, "地点");

        // Date
        String date = dateFormat.format(new Date());
        AlignedTextItem item3 = new AlignedTextItem(date, getItemBounds(-1).left
                - 18 * density, getItemBounds(-1).bottom, 18 * density, 0xFF313131,
                4, reversed);
        addItem(item3);

        BitmapItem item4 = new BitmapItem(null, 42 * density, 74 * density, reversed);
        addItem(item4);

        // Altitude
        String altitude = "0m";
        // Altitude is cut to whole metres: 1234.9 shows as "1234m", while no location, or an
        // altitude of zero or below, shows "0m".
        if (location != null) {
            double a = location.getAltitude();
            if (a > 0)
                altitude = String.valueOf((int) a) + "m";
        }
        AlignedTextItem item5 = new AlignedTextItem(altitude, getItemBounds(-1).right + 26 * density,
                getItemBounds(-1).bottom, 48 * density,
                0xFF323232, 3, reversed);
        addItem(item5);

        // A new drawable from the background's constant state gets bounds of its own, so placing
        // it does not move the first background.
        DrawableItem item6 = new DrawableItem(bg.getConstantState().newDrawable(), new RectF(20, getItemBounds(-2).bottom + 4
                * density,
                getItemBounds(0).right - 26 * density, getItemBounds(-2).bottom + 4 * density
                        + bg.getIntrinsicHeight()), reversed);
        addItem(item6);

        // Text layout
        TextLayoutItem item7 = new TextLayoutItem(text, 32 * density, getItemBounds(-1).bottom + 26
                * density, getItemBounds(0).right - 64 * density, 4 * density, 24 * density,
                0xFF313131, 3, reversed);
        addItem(item7);
        textBounds.set(item7.getBounds());
        padArea(textBounds);
        markArea(this, textBounds, "文字");
    }

    @Override
    public int scaleDimension(int length) {
        // Integer maths with the multiply first: a length of 720 gives 54, and 1000 gives 75.
        return 54 * length / 720;
    }

    @Override
    public boolean isHeaderAnchored() {
        // These flags are read by LocationProvider: only the location is pushed to this watermark,
        // never the weather or note.
        return false;
    }

    @Override
    public boolean showsSubtitle() {
        return true;
    }

    @Override
    public boolean showsCaption() {
        return false;
    }
}
