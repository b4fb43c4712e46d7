/*
 * Note-style watermark: background, location at top right, three ruled lines, up to three wrapped
 * lines of text and today's date at bottom right. init registers a type-1 slot around the text and
 * a type-2 slot around the location, and layout refreshes both areas in place. When a note is set,
 * layout replaces the text with its subject in brackets followed by its title before measuring.
 */
package com.tencent.camera.WaterPrint.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.tencent.qqcamera.R;
import com.valtetor.filter.FilterManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TextWatermark extends AbstractWatermark {
	/**
	 * Static, so a change affects every instance; only the bottom edges of the second and third
	 * rules use it, while their tops stay fixed at 174 and 224.
	 */
	public static int lineGap=50;
	/**
	 * Used until setText is called or a note is set.
	 */
	String text = "北京市民林小姐没有想到，在宏观调控措施执行得最为严厉的北京，买房子竟然要靠抢。北京市民林小姐没有想到，在宏观调控措施执行得最为严厉的北京，买房子竟然要靠抢。7月20日，林小姐早早来到了北京大兴黄村枣园地铁站";
	RectF lineArea = new RectF();
	RectF locationArea = new RectF();
	
	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public void init()
	{
	    this.slots = new ArrayList();
		this.slots.add(new WatermarkSlot(this, lineArea, 1));
		this.slots.add(new WatermarkSlot(this, locationArea, 2));
	}

	@Override
	public int scaleDimension(int value) {
		return 340 * value / 720;
	}

	@Override
	public void layout(boolean isSquare)
	{
	    // Only the setText call depends on the note; every item below is always added.
	    if (this.note != null)
		        setText("[" + this.note.getSubject() + "]" + this.note.getTitle());
		    addItem(new BitmapItem(atDensity(FilterManager.decodeBitmap(R.drawable.p_text_bg)), 0.0F, 0.0F, isSquare));
		    
		    // Anchored top-right (align 2), 20 units in from the background's right edge at y 32;
		    // names wider than the background minus 100 units are ellipsized.
		    AlignedTextItem locationItem = new AlignedTextItem(getLocationName(), getItemBounds(0).right - 20.0F * this.density, 32.0F * this.density, 18.0F * this.density, Color.BLACK, 2, getItemBounds(0).width() - 100.0F * this.density, isSquare);

		    addItem(locationItem);
		    this.locationArea.set(locationItem.getBounds());
		    padArea(this.locationArea);
		    markArea(this, this.locationArea, "地点");

			// This bitmap is decoded only for its height, while each rule is drawn from the
			// drawable.
			Bitmap line = FilterManager.decodeBitmap(R.drawable.p_text_line);
			// Rules sit at y 124, 174 and 224 units, each as tall as the line image and running
			// from x 20 to 40 units short of the background's width.
			addItem(new DrawableItem(getDrawable(R.drawable.p_text_line), new RectF(20.0F * this.density, 124.0F * this.density, getItemBounds(0).width() - 40.0F * this.density, 124.0F * this.density + line.getHeight()), isSquare));
			addItem(new DrawableItem(getDrawable(R.drawable.p_text_line), new RectF(20.0F * this.density, 174.0F * this.density, getItemBounds(0).width() - 40.0F * this.density, (lineGap +124) * this.density + line.getHeight()), isSquare));
			addItem(new DrawableItem(getDrawable(R.drawable.p_text_line), new RectF(20.0F * this.density, 224.0F * this.density, getItemBounds(0).width() - 40.0F * this.density, ((lineGap*2)+124) * this.density + line.getHeight()), isSquare));
		
		    // Text starts at (20, 84) units and is 40 units narrower than the background; with
		    // size 24, spacing 26 and 3 lines its box is 150 units tall.
		    TextLayoutItem textLayoutItem = new TextLayoutItem(this.text, 20.0F * this.density, 84.0F * this.density,
		    		getItemBounds(0).width() - 40.0F * this.density, 26.0F * this.density, 24.0F * this.density, 
		    		-13553359, 3, isSquare);
		    addItem(textLayoutItem);
		    this.lineArea.set(textLayoutItem.getBounds());
		    // Scaled like padArea's final step but with no padding, unlike the location area.
		    this.lineArea.top *= this.baseScale;
		    this.lineArea.left *= this.baseScale;
		    this.lineArea.bottom *= this.baseScale;
		    this.lineArea.right *= this.baseScale;
		    markArea(this, this.lineArea, "文字");

			// Weekday name, then day.month.year in the default locale, anchored bottom-right 20
			// units in and 26 units above the background's bottom.
			SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd.MM.yyyy");
			addItem(new AlignedTextItem(dateFormat.format(new Date()), getItemBounds(0).right - 20.0F * this.density,
					getItemBounds(0).bottom - 26.0F * this.density, 18.0F * this.density, Color.BLACK, 4, isSquare));
	}

	@Override
	public boolean isHeaderAnchored() {
		return false;
	}

	@Override
	public boolean showsSubtitle() {
		return true;
	}

	@Override
	public boolean showsCaption() {
		return true;
	}
}
