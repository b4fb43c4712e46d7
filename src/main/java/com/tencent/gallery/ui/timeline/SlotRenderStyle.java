/*
 * Holds per-layout drawing resources for slots: title and count paints built from the SlotLayout's
 * sizes and colours, four frame overlays, the picture-unit string, and a BitmapRecycler tied to
 * the current filter mode. setFilterMode replaces the recycler whenever the mode changes, and
 * clearCache empties it when one exists.
 */
package com.tencent.gallery.ui.timeline;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.tencent.gallery.data.BitmapRecycler;
import com.tencent.qqcamera.R;

public class SlotRenderStyle {
	private final SlotLayout layout;
	private final TextPaint titlePaint;
	private final TextPaint countPaint;
	
	private final FrameOverlay folderOverlay;
	private final FrameOverlay picasaOverlay;
	private final FrameOverlay cameraOverlay;
	private final FrameOverlay ptpOverlay;
	
	private BitmapRecycler bitmapRecycler;
	private String itemUnit;
	private int filterMode;
	private final Context context;
	
	public SlotRenderStyle(final Context context, final SlotLayout layout) {
	    this.context = context;
		this.layout = layout;
		titlePaint = createPaint(layout.titleTextSize,
		        layout.titleColor, false);
		countPaint = createPaint(layout.countTextSize,
		        layout.countColor, false);
		
		folderOverlay = new FrameOverlay(this, R.drawable.frame_overlay_gallery_folder);
		picasaOverlay = new FrameOverlay(this, R.drawable.frame_overlay_gallery_picasa);
        cameraOverlay = new FrameOverlay(this, R.drawable.frame_overlay_gallery_camera);
        ptpOverlay = new FrameOverlay(this, R.drawable.frame_overlay_gallery_ptp);
        itemUnit = context.getResources().getString(R.string.other_pic_zhang);
	}
	
	/**
	 * Returns 0, the same value the filterMode field starts at.
	 */
	public static int defaultFilter() {
	    return 0;
	}
	
    private static TextPaint createPaint(int textSize, int color,
            boolean isBold) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(color);
        if (isBold) {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return paint;
    }
    
    /**
     * Synchronized, so the mode check and recycler swap cannot interleave between threads. Because
     * the field starts at 0, calling this with 0 on a fresh instance creates no recycler; it stays
     * null until a different mode is set.
     */
    public synchronized void setFilterMode(int filterMode) {
		if (this.filterMode != filterMode) {
			this.filterMode = filterMode;
			// The recycler's settings come from the new filter mode and the layout's top padding.
			bitmapRecycler = new BitmapRecycler((this.filterMode + 0), 0 + layout.topPadding, 16);
		}
    }
    
    public void clearCache() {
    	// Does nothing before the first recycler is created by a mode change.
    	if (bitmapRecycler != null) {
    		bitmapRecycler.clear();
    	}
    }
}
