/*
 * Base for watermark overlays that are built as a list of WatermarkItem objects and drawn into one
 * bitmap. render sets a base scale and density from the requested size, clears the item list and
 * calls the subclass layout to add items. It then sizes the bitmap from the items' right and
 * bottom edges, draws every item on a scaled canvas, and keeps the unrotated result in a weak
 * cache keyed by width and height. The weather, location and note setters mark the watermark dirty
 * under the object's lock, and layouts read those fields through getLocationName and loadIcon.
 * padArea and markArea turn item bounds into the areas held by the slots that init registers.
 */
package com.tencent.camera.WaterPrint.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.LensFilter;
import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.res.info.LocationItem;
import com.tencent.common.ImageUtil;
import com.tencent.qqcamera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractWatermark {
	/**
	 * Multiplier that layouts apply to their constants; render sets it to 1.0 for square output
	 * and 2.7 otherwise, before layout runs.
	 */
	float density = 1.0F;
	/**
	 * Ratio of the shorter requested side to a reference size (720 square, 1944 otherwise); it
	 * scales both the canvas and the slot areas.
	 */
	protected float baseScale = 1.0F;

	protected com.tencent.camera.res.info.WeatherInfo weather;
	protected com.tencent.camera.res.info.LocationInfo location;
	protected com.tencent.camera.res.info.NoteInfo note;
	/**
	 * Set by each setter and read by isDirty; nothing in this class clears it.
	 */
	private boolean dirty;
	/**
	 * Filled by subclass init and returned by getItems; it stays null for a subclass whose init
	 * does not assign it.
	 */
	protected List slots;
	/**
	 * Rebuilt on every full render, and layouts look up earlier items by position, so the order of
	 * addItem calls matters.
	 */
	ArrayList items = new ArrayList();
	BaseFilterDes filter = new LensFilter();
	/**
	 * The garbage collector may clear this at any time, which is why render checks the bitmap for
	 * null and for being recycled.
	 */
	private WeakReference cacheRef;
	private int cachedWidth;
	private int cachedHeight;

	public void init()
	{
	}

	public BaseFilterDes getFilter()
	{
		return this.filter;
	}

	public abstract void layout(boolean isSquare);

	public void addItem(WatermarkItem item) {
		this.items.add(item);
	}

	/**
	 * For example, with 3 items an index of -1 maps to 2, while -4 and 3 both give null; the
	 * returned RectF is the item's own bounds object.
	 */
	public RectF getItemBounds(int index) {
		// negative indices count from the end
		if (index < 0) {
			index += this.items.size();
		}
		return index >= 0 && index < this.items.size() ? 
				((WatermarkItem)this.items.get(index)).getBounds() : null;
	}

	public abstract int scaleDimension(int dimension);

	public Drawable getDrawable(int id)
	{
		// Resources come from the context held by FilterManager, not from the Context passed to
		// render.
		Resources res = FilterManager.GetContext().getResources();
		return res.getDrawable(id);
	}

	public String getString(int id)
	{
		Resources res = FilterManager.GetContext().getResources();
		return res.getString(id);
	}

	
	/**
	 * Returns null when the laid-out items span no width or height or baseScale is zero; the
	 * Context argument is not used.
	 */
	public Bitmap render(Context context, int width, int height,
			boolean isSquare, int rotation, boolean forceRedraw)
	{
		// Rotation is not part of the cache key because the cache stores the unrotated bitmap and
		// each call rotates a fresh copy.
		if (width == cachedWidth && height == cachedHeight && !forceRedraw) {
			Bitmap bitmap = (Bitmap) this.cacheRef.get();
			if (bitmap != null && !bitmap.isRecycled()) {

				if (rotation % 360 != 0) {

					Matrix matrix = new Matrix();
					matrix.setRotate(rotation);
					Bitmap rotatedBitmap = ImageUtil.drawTransformed(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix);
					// The cached bitmap stays: an earlier call may have returned it to a caller
					// that still draws it.
					return rotatedBitmap;
				}
				return bitmap;
			}
		}

		// Example: square 1080x1080 gives baseScale 1080/720 = 1.5; non-square 3000x4000 gives
		// 3000/1944 ≈ 1.54 with density 2.7.
		if (isSquare) {
			this.density = 1.0F;
			int standDimension = width > height ? height : width;
			this.baseScale = (standDimension / 720.0F);
		} else {
			int standDimension = width > height ? height : width;
			this.baseScale = (standDimension / 1944.0F);
			this.density = 2.7F;
		}

		// Layouts address items by index from 0, so the list must start empty.
		this.items.clear();
		layout(isSquare);
		// The rectangle starts at the origin and only its right and bottom edges grow, so anything
		// placed at negative coordinates falls outside the bitmap.
		Rect rect = new Rect();
		Iterator boundsIterator = this.items.iterator();
		
		while (boundsIterator.hasNext()) {
			WatermarkItem item = (WatermarkItem) boundsIterator
					.next();
			RectF itemBounds = item.getBounds();
			if (rect.right < itemBounds.right)
				rect.right = (int) itemBounds.right;
			if (rect.bottom < itemBounds.bottom)
				rect.bottom = (int) itemBounds.bottom;
		}
		
		int bitmapWidth = rect.width();
		int bitmapHeight = rect.height();
		Bitmap bitmap = null;

		if (bitmapWidth > 0 && bitmapHeight > 0 && this.baseScale != 0.0F) {
			// Example: items reaching 400x300 with baseScale 1.5 give a 600x450 bitmap, and
			// canvas.scale lets items keep drawing in layout units.
			bitmap = Bitmap.createBitmap((int) (bitmapWidth * this.baseScale),
					(int) (bitmapHeight * this.baseScale), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			canvas.scale(this.baseScale, this.baseScale);

			Iterator iterator = this.items.iterator();

			while (iterator.hasNext()) {

				WatermarkItem watermarkItem = (WatermarkItem) iterator.next();
				watermarkItem.onDraw(canvas);

			}

			// Clearing the old reference does not recycle the bitmap it pointed to.
			if (cacheRef != null) {
				this.cacheRef.clear();
			}
			
			if (bitmap != null) {

				this.cacheRef = new WeakReference(bitmap);
				this.cachedWidth = width;
				this.cachedHeight = height;
			}

			// The cache still refers to the unrotated bitmap recycled below, so the next call with
			// the same size fails the isRecycled check and redraws.
			if ((rotation % 360 != 0) && (bitmap != null)) {
				
				Matrix matrix = new Matrix();
				matrix.setRotate(rotation);
				Bitmap drawTransBitmap =  ImageUtil.drawTransformed(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix);
				bitmap.recycle();
				bitmap = drawTransBitmap;
			}
			
		}

		return bitmap;
	}

	/**
	 * Delegates to the subclass's scaleDimension.
	 */
	public int getScaledDimension(int dimension)
	{
		return scaleDimension(dimension);
	}

	public void setText(String text)
	{
	}

	/**
	 * Returns the slot list built by init, not the drawn items.
	 */
	public List getItems() {
		return this.slots;
	}

	/**
	 * The setters and isDirty share the object's lock, so a reader sees the field and the flag
	 * change together.
	 */
	synchronized public void setWeather(com.tencent.camera.res.info.WeatherInfo weatherInfo) {
		this.weather = weatherInfo;
		this.dirty = true;
	}

	public synchronized void setLocation(com.tencent.camera.res.info.LocationInfo locationInfo) {
		this.location = locationInfo;
		this.dirty = true;
	}

	public synchronized void setNote(com.tencent.camera.res.info.NoteInfo noteInfo) {
		this.note = noteInfo;
		this.dirty = true;
	}

	
	public synchronized boolean isDirty()
	{
		return this.dirty;
	}

	/**
	 * Example: top 30, left 5, bottom 60, right 100 become top 20, left 0, bottom 80, right 120;
	 * with baseScale 1.5 that is 30, 0, 120, 180.
	 */
	protected void padArea(RectF area)
	{
		if (area.top < 10.0F)
			area.top = 0.0F;
		else
			area.top -= 10.0F;
		area.bottom += 20.0F;
		if (area.left < 10.0F)
			area.left = 0.0F;
		else
			area.left -= 10.0F;
		area.right += 20.0F;

		area.top *= this.baseScale;
		area.left *= this.baseScale;
		area.bottom *= this.baseScale;
		area.right *= this.baseScale;
	}

	/**
	 * Empty hook that layouts call after each slot area is updated.
	 */
	protected void markArea(AbstractWatermark watermark, RectF area, String label)
	{
	}

	public abstract boolean isHeaderAnchored();

	public abstract boolean showsSubtitle();

	public abstract boolean showsCaption();

	/**
	 * The provider's print name wins; otherwise the default string when no location is set;
	 * otherwise the first place's name; otherwise the place name.
	 */
	public String getLocationName() {
		String mName = LocationProvider.getInstance().getPrintName();
		if (mName == null) {
			if (this.location == null)
				mName = FilterManager.GetContext().getResources()
						.getString(R.string.default_location);
			else {
				List<LocationItem> places = this.location.getItems();
				if ((places != null) && (places.size() > 0))
					mName = places.get(0).getName();
				else
					mName = location.getPlaceName();
			}

		}

		return mName;
	}

	/** Placeholder art at this layout's density, as the texts and places around it are. */
	protected Bitmap atDensity(Bitmap art)
	{
		// Example: a 100x40 bitmap at density 2.7 becomes 270x108.
		return Bitmap.createScaledBitmap(art, (int) (art.getWidth() * density), (int) (art.getHeight() * density), true);
	}

	/**
	 * Returns null when there is no weather, the index string is missing or does not parse, or the
	 * index is negative; square output uses the secondary resource.
	 */
	public Bitmap loadIcon(boolean isSquare)
	{
		int index = -1;
		if (this.weather != null) {
			String indexStr = weather.getIndex();
			if (indexStr!=null) {
				try {
					index = Integer.valueOf(indexStr);
				} catch (Throwable e) {
				}
			}
		}
		
		if (index < 0) return null;

		if (isSquare){
			return FilterManager.decodeBitmap(weather.getSecondaryResId(index));
		}else{
			return FilterManager.decodeBitmap(weather.getPrimaryResId(index));
		}
		
	}
}
