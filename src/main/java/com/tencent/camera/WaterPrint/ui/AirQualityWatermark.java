/*
 * Air-quality watermark that stacks a background, an icon, a "PM2.5" label, an optional embassy
 * note, a colored block holding the index value and its description, and the location name. init
 * registers one type-2 slot whose area layout sets around the location text.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.valtetor.filter.FilterManager;
import com.tencent.qqcamera.R;

import java.util.ArrayList;

public class AirQualityWatermark extends AbstractWatermark {
	/**
	 * Changed with set() rather than replaced, because the slot holds this same RectF.
	 */
	RectF area = new RectF();

	@Override
	public void init()
	{
		slots = new ArrayList();
		slots.add(new WatermarkSlot(this, area, 2));
	}

	@Override
	public void layout(boolean isSquare)
	{
		// Item 0 is the background; its right edge gives the width for the block and the centered
		// text rows.
		addItem(new BitmapItem(atDensity(FilterManager.decodeBitmap(R.drawable.p_air_quality_bg)), 0.0F, 0.0F, isSquare));
		int color;
		String aqiValue;
		String aqiText;
		int embassyData;
		// With embassy readings embassyData is 1, which shifts by one the index of every item
		// added after the note.
		if (weather != null) {
			int level;
			// prefer the embassy readings when they are present
			if ((weather.getAAQI() != null) && (weather.getAAQI().length() > 0))
			{
				embassyData = 1;
				level = weather.getAaqiLevel();
				aqiText = weather.getAAQ();
				aqiValue = weather.getAAQI();
			} else {
				embassyData = 0;
				level = weather.getAqiLevel();
				aqiText = weather.getAQ();
				aqiValue = weather.getAQI();
			}

			// Levels 3 to 6 each get their own block color; any other level uses the default
			// color.
			switch (level)
			{
				default:
					color = -1090146471;
					break;
				case 6:
					color = -1082261469;
					break;
				case 5:
					color = -1080491956;
					break;
				case 4:
					color = -1077472750;
					break;
				case 3:
					color = -1075153920;
					break;
			}
		} else {
			color = -1090146471;
			aqiValue = null;
			aqiText = null;
			embassyData = 0;
		}
		
		Bitmap bitmap;
		bitmap = FilterManager.decodeBitmap(R.drawable.p_air_quality_icon);
		// Item 1 is always the icon, since only the background comes before it.
		addItem(new BitmapItem(atDensity(bitmap), 12.0F * density, 14.0F * density, isSquare));

		// Anchored by its bottom-left corner (align 3), 32 units right of the icon and 10 units
		// above the icon's bottom.
		addItem(new AlignedTextItem("PM2.5", 32.0F * density + 
				((WatermarkItem)items.get(1)).getBounds().right, 
				getItemBounds(-1).bottom - 10.0F * density, 
				48.0F * density, 
				-14671840, 
				3, isSquare));

		if (embassyData != 0) {
			// Anchored by its bottom-right corner (align 4) at the label's right edge, 12 units
			// above the label's top.
			addItem(new AlignedTextItem(getString(R.string.us_embassy), getItemBounds(-1).right, getItemBounds(-1).top - 12.0F * density, 20.0F * density, -14671840, 4, isSquare));
		}

		// The block runs from 3 units inside each background edge, and from 8 to 218 units below
		// the icon.
		addItem(new RectItem(new RectF(3.0F * density, 8.0F * density + getItemBounds(1).bottom, getItemBounds(0).right - 3.0F * density, 218.0F * density + getItemBounds(1).bottom), color, isSquare));

		// Index 2 is still the PM2.5 label even when the note was added, because the note comes
		// after it.
		addItem(new TextItem(aqiValue, new RectF(0.0F, 44.0F * density + getItemBounds(2).bottom, getItemBounds(0).right, 0.0F), density * 120.0F, Color.WHITE, 5, isSquare));

		addItem(new TextItem(aqiText, new RectF(0.0F, 26.0F * density + getItemBounds(-1).bottom, getItemBounds(0).right, 0.0F), density * 32.0F, Color.WHITE, 5, isSquare));

		// The color block is index 3 when no embassy note was added. When the note was added, index
		// 4 is the color block.
		TextItem locationItem = new TextItem(getLocationName(), new RectF(0.0F, getItemBounds(3 + embassyData).bottom, getItemBounds(0).right, getItemBounds(0).bottom), 24.0F * density, Color.BLACK, 7, isSquare);

		addItem(locationItem);
		this.area.set(locationItem.getBounds());
		padArea(this.area);
		markArea(this, this.area, "地点");
	}

	@Override
	public int scaleDimension(int value) {
		// Example: 720 gives 30 and 1080 gives 45.
		return 30 * value / 720;
	}

	@Override
	public boolean isHeaderAnchored() {
		return true;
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
