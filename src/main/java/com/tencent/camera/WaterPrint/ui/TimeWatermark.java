/*
 * Time watermark: the current time in 12-hour hh:mm form, the AM/PM marker, the weather name and
 * temperature when weather is set, and a caption below. init registers one type-1 slot whose area
 * layout sets around the caption.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Color;
import android.graphics.RectF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimeWatermark extends AbstractWatermark {
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
	SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
	
	String text = "晨辉洒在脸上，暖暖的好舒服~";
	
	RectF area = new RectF();

	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public void init()
	{
		this.slots = new ArrayList();
		this.slots.add(new WatermarkSlot(this, this.area, 1));
	}

	@Override
	public void layout(boolean isSquare)
	{
		Date date = new Date();

		// Item 0 is the time, top-left aligned at the origin.
		addItem(new AlignedTextItem(this.timeFormat.format(date), 0.0F, 0.0F, 120.0F * this.density, Color.WHITE, 1, isSquare));

		// Item 1 is the marker, 22 units right of the time and top-aligned with it.
		addItem(new AlignedTextItem(this.amPmFormat.format(date), this.density * 22.0F + getItemBounds(0).right, 0.0F, 60.0F * this.density, Color.WHITE, 1, isSquare));

		if (this.weather != null)
		{
			// The name is bottom-aligned with the time at the marker's left edge; the temperature
			// sits 36 units right of the name (item 2).
			addItem(new AlignedTextItem(this.weather.getName(), getItemBounds(1).left, getItemBounds(0).bottom, this.density * 20.0F, Color.WHITE, 3, isSquare));

			addItem(new AlignedTextItem(this.weather.getTemperature(), this.density * 36.0F + getItemBounds(2).right, getItemBounds(0).bottom, this.density * 20.0F, Color.WHITE, 3, isSquare));
		}

		// Indexes 0 and 1 exist whether or not weather is set; the caption, 40 units below the
		// time, is cut at the marker's right edge.
		AlignedTextItem textItem = new AlignedTextItem(this.text, 0.0F, this.density * 40.0F + getItemBounds(0).bottom, this.density * 30.0F, -5803, 1, getItemBounds(1).right, isSquare);
		addItem(textItem);
		this.area.set(textItem.getBounds());
		padArea(this.area);
		markArea(this, this.area, "文字");
	}

	@Override
	public int scaleDimension(int dimension) {
		// Example: 720 gives 40 and 1080 gives 60.
		return 40 * dimension / 720;
	}

	@Override
	public boolean isHeaderAnchored() {
		return true;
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
