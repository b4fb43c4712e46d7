/*
 * Ties a watermark to a RectF area and an integer type; the area is the owner's own field, so
 * changes made in layout show through.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.RectF;

public class WatermarkSlot
{
	int type;
	RectF area;
	final AbstractWatermark owner;
	
	WatermarkSlot(AbstractWatermark owner, RectF area, int type)
	{
		this.owner = owner;
		this.area = area;
		this.type = type;
	}
}
