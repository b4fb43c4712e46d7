/*
 * Lays out a watermark of text, icon and line items, with one tappable slot of type 2 over the
 * location name. layout adds items in order, placing each one from the bounds of items added
 * before it. It then copies the name's bounds into the rectangle given to the slot in init. With
 * weather data the layout shows the temperature, icon, weather name, line, location and time.
 * Without weather data only the line, location and time are shown.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tencent.qqcamera.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WeatherWatermark extends AbstractWatermark {
    /**
     * Passed to the slot in init; layout updates this same object with set rather than assigning a
     * new rectangle.
     */
    RectF bounds = new RectF();

    @Override
    public void init() {
        this.slots = new ArrayList<>();
        this.slots.add(new WatermarkSlot(this, this.bounds, 2));
    }

    @Override
    public int scaleDimension(int v) {
        // Scales by 22/720 with integer division, which truncates: 720 gives 22, 1080 gives 33,
        // and any value under 33 gives 0.
        return (v * 22) / 720;
    }

    @Override
    public boolean showsSubtitle() {
        return true;
    }

    @Override
    public boolean showsCaption() {
        return false;
    }

    @Override
    public boolean isHeaderAnchored() {
        return true;
    }

    @Override
    public void layout(boolean centered) {
        if (this.weather != null) {
            // Later items take their positions from getItemBounds of earlier items, so the order
            // of the addItem calls decides the whole layout.
            addItem(new AlignedTextItem(this.weather.getTemperature(), 66.0f * this.density, 40.0f * this.density, 120.0f * this.density, Color.WHITE, 1, centered));
            addItem(new BitmapItem(loadIcon(centered), 10.0f * this.density + getItemBounds(-1).right, 0.0f, centered));
            addItem(new AlignedTextItem(this.weather.getName(), getItemBounds(-1).right, getItemBounds(0).bottom, 30.0f * this.density, Color.WHITE, 3, centered));
            Drawable line = getDrawable(centered ? R.drawable.p_weather_line_small : R.drawable.p_weather_line);
            addItem(new DrawableItem(line, new RectF(22.0f * this.density, getItemBounds(0).bottom + (this.density * 18.0f), getItemBounds(-1).right, getItemBounds(0).bottom + (this.density * 18.0f) + ((float) line.getIntrinsicHeight())), centered));
            // Unlike the name in the other branch, this one gets an extra width argument, computed
            // from two earlier items' right edges plus 10 density units.
            AlignedTextItem item = new AlignedTextItem(getLocationName(), getItemBounds(-1).right + (10.0f * this.density), getItemBounds(-1).bottom, this.density * 24.0f, Color.WHITE, 3, (getItemBounds(-2).right - getItemBounds(-1).right) + (this.density * 10.0f), centered);
            addItem(item);
            // This date pattern puts two spaces between date and time; the branch without weather
            // uses one.
            addItem(new AlignedTextItem(new SimpleDateFormat("yyyy.MM.dd  HH:mm").format(new Date()), getItemBounds(-1).left, 18.0f * this.density + getItemBounds(-1).bottom, 24.0f * this.density, Color.WHITE, 1, centered));
            // The tappable area is the location name's bounds, not the whole watermark.
            this.bounds.set(item.getBounds());
        } else {
            Drawable line = getDrawable(centered ? R.drawable.p_weather_line_small : R.drawable.p_weather_line);
            addItem(new DrawableItem(line, new RectF(0.0f, 0.0f, 500.0f * this.density, (float) line.getIntrinsicHeight()), centered));
            // Without weather the line is the only item before the name, which has no item to its right to
            // keep clear of.
            AlignedTextItem item = new AlignedTextItem(getLocationName(), getItemBounds(-1).right + (10.0f * this.density), getItemBounds(-1).bottom, this.density * 24.0f, Color.WHITE, 3, centered);
            addItem(item);
            addItem(new AlignedTextItem(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date()), getItemBounds(-1).left, 18.0f * this.density + getItemBounds(-1).bottom, 24.0f * this.density, Color.WHITE, 1, centered));
            this.bounds.set(item.getBounds());
        }
        // Both branches set the bounds before this point, so padding and marking work the same
        // whichever branch ran.
        padArea(this.bounds);
        markArea(this, this.bounds, "地点");
    }
}
