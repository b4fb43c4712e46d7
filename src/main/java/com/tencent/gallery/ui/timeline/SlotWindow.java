/*
 * Keeps a fixed ring of Slot objects for a window of timeline positions around the visible range,
 * and drives their thumbnail loading. setVisibleRange centres a load range on the visible range.
 * updateLoadRange then recycles slots that leave it and fills the ones that enter it through
 * fillSlot, which makes either a date-header slot with text textures or a ThumbnailJob.
 * refreshLoadState loads visible slots first and counts the pending ones in pendingCount; once
 * none remain it prefetches outward, and ThumbnailJob decrements that count as thumbnails arrive.
 * Slots are filled only between resume and pause; while paused, only the ranges are recorded.
 */
package com.tencent.gallery.ui.timeline;

import android.graphics.Color;
import android.text.format.DateFormat;

import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.gallery.app.AlbumDataSource;
import com.tencent.gallery.app.DataChangeListener;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.common.Logger;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.BitmapCache;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.gallery.util.ThreadPool;
import com.tencent.qqcamera.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SlotWindow implements DataChangeListener {
	/**
	 * Shared by every SlotWindow; formatWeekday reuses it to read the day of week.
	 */
	private static Calendar calendar = Calendar.getInstance();
    private final AlbumDataSource model;
    /**
     * Half-open range [loadStart, loadEnd) of positions that own a filled slot while active;
     * setVisibleRange keeps it no wider than slots.length.
     */
    private int loadStart = 0;
    private int loadEnd = 0;
    /**
     * Half-open range of positions currently on screen; getSlot expects indices inside it.
     */
    private int visibleStart = 0;
    private int visibleEnd = 0;
    private int mSize;

    /**
     * True between resume and pause; it gates slot filling, bitmap caching and item-change
     * handling.
     */
    private boolean active = false;

    final ThreadPool decoder;
    final BitmapCache bitmapCache;
    SlotListener listener;

    /**
     * Number of visible slots whose request was still in progress at the last refreshLoadState;
     * ThumbnailJob decrements it and prefetches when it reaches zero.
     */
    int pendingCount = 0;

    /**
     * Ring buffer in which position i lives at i % slots.length; because the load range spans at
     * most slots.length consecutive positions, each loaded position has its own cell.
     */
    final Slot slots[];
    final BaseMessageHandler handler;
    private String[] weekdayNames;
    private String todayLabel;
    private String yesterdayLabel;

    public SlotWindow(GalleryPageState activity, AlbumDataSource model, int cacheSize) {
        model.setDataChangeListener(this);
        this.model = model;
        slots = new Slot[cacheSize];
        mSize = model.size();
        handler = new SlotHandler(this, activity.getGLRoot());

        decoder = new ThreadPool(activity.getThreadPool(),3);
        bitmapCache = new BitmapCache(activity.getGLRoot());
        // Ordered Sunday first so formatWeekday can index it with Calendar.DAY_OF_WEEK minus one.
        weekdayNames = new String[7];
        weekdayNames[0] = activity.getResources().getString(R.string.album_sunday);
        weekdayNames[1] = activity.getResources().getString(R.string.album_monday);
        weekdayNames[2] = activity.getResources().getString(R.string.album_tuesday);
        weekdayNames[3] = activity.getResources().getString(R.string.album_wednesday);
        weekdayNames[4] = activity.getResources().getString(R.string.album_thursday);
        weekdayNames[5] = activity.getResources().getString(R.string.album_friday);
        weekdayNames[6] = activity.getResources().getString(R.string.album_saturday);
        todayLabel = activity.getResources().getString(R.string.today);
        yesterdayLabel = activity.getResources().getString(R.string.yesterday);
    }

    public void setListener(SlotListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range indices are only logged, and the cell at index modulo the ring size is still
     * returned; that cell is null while paused.
     */
    public Slot getSlot(int index) {
        if (!isInVisibleRange(index)) {
            Logger.error("invalid slot: %s outsides (%s, %s)",
                    index, visibleStart, visibleEnd);
        }
        return slots[index % slots.length];
    }

    public boolean isInVisibleRange(int i) {
        return i >= visibleStart && i < visibleEnd;
    }

    /**
     * Moves the load range to [start, end); while inactive it only records the range and informs
     * the model, because resume fills the slots later.
     */
    private void updateLoadRange(int start, int end) {
        if (start == loadStart && end == loadEnd) return;

        if (!active) {
            loadStart = start;
            loadEnd = end;
            model.setActiveWindow(loadStart, loadEnd);
            return;
        }

        // Disjoint ranges: every old slot is dropped, then the whole new range is filled.
        if (start >= loadEnd || loadStart >= end) {
            for (int i = loadStart, n = loadEnd; i < n; ++i) {
                recycleSlot(i);
            }
            model.setActiveWindow(start, end);
            for (int i = start; i < end; ++i) {
                fillSlot(i);
            }
        } else {
            // Overlapping ranges with a 32-slot ring, for example old [30,62) to new [40,72):
            // 30..39 are recycled, 40..61 are kept and 62..71 are filled. Recycling runs first
            // because 62 % 32 and 30 % 32 share a cell, and recycleSlot nulls the cell it frees.
            for (int i = loadStart; i < start; i++) recycleSlot(i);
            for (int i = end, n = loadEnd; i < n; i++) recycleSlot(i);
            // The model learns the new window between recycling and filling, so fillSlot asks for
            // items after the window has moved.
            model.setActiveWindow(start, end);
            for (int i = start, n = loadStart; i < n; i++) fillSlot(i);
            for (int i = loadEnd; i < end; i++) fillSlot(i);
        }

        loadStart = start;
        loadEnd = end;
    }

    /**
     * Records the visible range and centres a load range of up to slots.length positions on it,
     * clamped to the data size.
     */
    public void setVisibleRange(int start, int end) {
        // Bad ranges are only logged; the method carries on with the given values.
        if (start > end || end - start > slots.length || end > mSize) {
            Logger.error("%s, %s, %s, %s", start, end, slots.length, mSize);
        }
        Slot[] slotData = slots;

        visibleStart = start;
        visibleEnd = end;

        int length = slotData.length;
        // With 32 slots and 100 items, visible [40,52) gives 46 - 16 = 30, clamped to [0,68], so
        // the load range is [30,62). Visible [0,12) gives -10, clamped to 0, so the load range is
        // [0,32), or [0,20) with only 20 items.
        int position = (start + end) / 2 - length / 2;
        position = AppSystemUtilsExt.clamp(position, 0, Math.max(0, mSize - length));
        updateLoadRange(position, Math.min(position + length, mSize));
        // The cache is rebuilt after the load range moves; loading restarts only when active.
        refreshBitmapCache();

        if (active) refreshLoadState();
    }

    /**
     * Adds a loaded position's texture to the cache and ignores positions outside the load range,
     * which lets callers walk past its edges.
     */
    private void cacheSlotBitmap(int index) {
        if (index >= loadEnd || index < loadStart ) return;
        Slot slot = slots[index % slots.length];
        if (slot != null && slot.bitmapImage != null) {
            bitmapCache.add(slot.bitmapImage);
        }
    }

    /**
     * Refills the cache with the visible textures first. It then alternates outward, one step past
     * the visible end and one before the visible start, so nearer slots are added before farther
     * ones.
     */
    private void refreshBitmapCache() {
        if (!active) return;

        bitmapCache.clear();
        for (int i = visibleStart, n = visibleEnd; i < n; ++i) {
            Slot slot = slots[i % slots.length];
            if (slot.bitmapImage != null) {
                bitmapCache.add(slot.bitmapImage);
            }
        }

        // Steps needed to reach the farther load edge; for load [30,62) and visible [40,52),
        // max(10,10) = 10 covers 52..61 and 39..30.
        int range = Math.max(loadEnd - visibleEnd, visibleStart - loadStart);

        for (int i = 0; i < range; ++i) {
            cacheSlotBitmap(visibleEnd + i);
            cacheSlotBitmap(visibleStart - i - 1);
        }
    }

    /**
     * Starts loads outward from the visible range in the same alternating order; loadSlot skips
     * positions outside the load range.
     */
    final void prefetchSlots() {
        int range = Math.max(loadEnd - visibleEnd, visibleStart - loadStart);
        for (int i = 0; i < range; i++) {
            loadSlot(visibleEnd + i);
            loadSlot(visibleStart - 1 - i);
        }
    }

    /**
     * Returns true only when a load was started and the loader reports the request still in
     * progress. Headers already hold a text displayImage and empty positions have no mediaItem, so
     * both return false without touching the loader.
     */
    private boolean loadSlot(int index) {
        if (index < loadStart || index >= loadEnd) return false;
        Slot slot = slots[index % slots.length];
        if (slot.displayImage == null) {
            if (slot.mediaItem == null) return false;
            // A fresh listener is attached for each load so that the item's load result sets this
            // slot's loaded flag.
            slot.loaderListener = new ThumbnailListener(this, slot);
            slot.mediaItem.setLoadListener(slot.loaderListener);
            slot.loader.startLoad();
            return slot.loader.isRequestInProgress();
        }
        return false;
    }

    /**
     * Cancels loads outside the visible range so that visible thumbnails are decoded first.
     */
    private void pauseLoadingOutsideRange() {
        int range = Math.max(loadEnd - visibleEnd, visibleStart - loadStart);
        for (int i = 0; i < range; i++) {
            pauseSlot(visibleEnd + i);
            pauseSlot(visibleStart - 1 - i);
        }
    }

    private void pauseSlot(int index) {
        if (index < loadStart || index >= loadEnd) return;
        Slot slot = slots[index % slots.length];
        if (slot.loader != null) {
            slot.loader.cancelLoad();
        }
    }

    /**
     * Frees the loader and texture and clears the cell; an empty cell returns at once, so a second
     * call does nothing.
     */
    private void recycleSlot(int index) {
        Slot slots[] = this.slots;
        int pos = index % slots.length;
        Slot slot = slots[pos];
        if (slot == null) {
            return;
        }
        if (slot.loader != null) slot.loader.recycle();
        if (slot.bitmapImage != null) slot.bitmapImage.recycle();
        slots[pos] = null;
    }

    /**
     * Builds a new Slot for a position and stores it in its ring cell. An item flagged as a header
     * becomes a date header named after the item. A missing item at a sub set's header position
     * becomes a header named after that set. Anything else gets its rotation and a ThumbnailJob.
     */
    private void fillSlot(int index) {
        Slot slot = new Slot();
        MediaItem item = model.getMediaItem(index);
        slot.mediaItem = item;
        // Positions with no item get mediaType 1 and no fileType.
        slot.mediaType = (item == null)
                ? 1 : slot.mediaItem.getMediaType();
        if (item != null) {
        	slot.fileType = slot.mediaItem.getFileType();
        }
        slot.mediaSet = item == null ? null : item.getPath();
        String date = "";
        if (item != null && item.isHeader) {
        	slot.isDateHeader = true;
        	bindDateText(slot, item != null ? item.getName() : date);
        }else if(item == null && (date = getDateForPosition(index)) != null) {
        	slot.isDateHeader = true;
        	bindDateText(slot, item != null ? item.getName() : date);
        }else{
        	slot.isDateHeader = false;
        	slot.rotation = (item == null) ? 0 : item.getRotation();
        	slot.loader = new ThumbnailJob(this, index, slot.mediaItem);
        }
        slots[index % slots.length] = slot;
    }
    // Each sub set takes one header position followed by its items.
    public String getDateForPosition(int position) {
    	// Returns null for negative positions, for positions that fall on items, and when there is
    	// no root set. With sub sets of 3 and 5 items the headers sit at 0 and 4, so position 4
    	// yields the second set's name and position 2 yields null.
    	String result = null;
    	if(position < 0)
    		return result;
    	MediaSet rootSet =  model.getMediaSet();
    	int currentposition = 0;
    	if(rootSet != null) {
    		int count = rootSet.getSubMediaSetCount();
    		for(int i = 0; i < count; i++) {
    			MediaSet mediaSet = rootSet.getSubMediaSet(i);
    			// Null sub sets are skipped and take no positions.
    			if(mediaSet != null) {
    				if(position == currentposition) {
    					result = mediaSet.getName();
    					if(result == null) {
    						// Fallback name used when a set has none.
    						result = "1970-1-1";
    					}
    					break;
    				}else {
    					currentposition += mediaSet.getMediaItemCount() + 1;
    				}
    			}
    		}
    	}
    	return result;
    }
    /**
     * Turns a header name into two textures. displayImage shows todayLabel or yesterdayLabel when
     * the name ends with today's or yesterday's yyyy-MM-dd string, and the name itself otherwise;
     * dateLabel shows the weekday parsed from the name.
     */
    public void bindDateText(Slot slot,String date) {
         String weekday = null;
         if (date != null) {
             Date today = new Date();
             String datetoday = DateFormat.format("yyyy-MM-dd",
             		today.getTime()).toString();
             // Steps back 86,400,000 ms, one day, to build yesterday's date string.
             today.setTime(today.getTime() - (1000 * 3600 *24));
             String datey = DateFormat.format("yyyy-MM-dd",
             		today.getTime()).toString();
             String label;
             // endsWith lets a name with text before the date still match.
             if (date.endsWith(datetoday)) {
                 label = todayLabel;
             }else if (date.endsWith(datey)) {
                 label = yesterdayLabel;
             }else{
                 label = date;
             }
             SimpleDateFormat   sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
             try {
            	// A name that does not start with a parsable yyyy-MM-dd date throws here; the
            	// stack trace is printed and weekday stays null, so dateLabel gets an empty
            	// string.
            	Date datename = sDateFormat.parse(date);
                weekday = formatWeekday(datename);
     		} catch (ParseException e1) {
     			e1.printStackTrace();
     		}
             // From here on, date holds the display label rather than the parsed name.
             date = label;
       	}
        slot.displayImage = TextTexture.create(
             		date, DisplayUtil.dpToPixel(19), Color.WHITE);
        slot.dateLabel = TextTexture.create(
                  		weekday != null ? weekday : "", DisplayUtil.dpToPixel(14), Color.WHITE);
    }
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekdayNames; a
     * Wednesday gives 4 - 1 = 3.
     */
    public String formatWeekday(Date date) {
        if (date == null) return null;
        calendar.setTime(date);
        int dow = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dow < 0) dow = 0;
        return weekdayNames[dow];
    }
    /**
     * Loads visible slots first. If none is still pending it prefetches the rest of the load
     * range; otherwise it cancels loads outside the visible range until ThumbnailJob brings
     * pendingCount back to zero.
     */
    private void refreshLoadState() {
        pendingCount = 0;
        for (int i = visibleStart, n = visibleEnd; i < n; ++i) {
            if (loadSlot(i)) pendingCount++;
        }
        if (pendingCount == 0) {
            prefetchSlots();
        } else {
            pauseLoadingOutsideRange();
        }
    }

    @Override
    public void onSizeChanged(int size) {
        // Shrinking trims the load and visible ranges; with load [30,62) and a new size of 50,
        // positions 50..61 are recycled and loadEnd becomes 50. Growing only updates mSize and
        // notifies the listener.
        if (mSize != size) {
            mSize = size;
            if (listener != null) listener.onSizeChanged(mSize);
            if (loadEnd > mSize) {
                for (int i = Math.max(loadStart, mSize), n = loadEnd; i < n; ++i) {
                    recycleSlot(i);
                }
                loadEnd = mSize;
            }
            if (visibleEnd > mSize) visibleEnd = mSize;
        }
    }

    @Override
    public void onItemChanged(int index) {
        // Ignored while paused or when the position has no loaded slot; otherwise the slot is
        // rebuilt and loading is re-evaluated.
        if (index < loadStart || index >= loadEnd || !active) return;

        recycleSlot(index);
        fillSlot(index);

        refreshLoadState();

        if (listener != null && isInVisibleRange(index)) {
            listener.onContentChanged();
        }
    }

    /**
     * active is set first; then every position recorded in the load range while paused is filled,
     * and loading restarts.
     */
    public void resume() {
        active = true;
        BitmapTexture.resumeAll();

        for (int i = loadStart, n = loadEnd; i < n; ++i) {
            fillSlot(i);
        }

        refreshLoadState();
    }

    /**
     * Clears the cache and drops every loaded slot; the ranges are kept so that resume can refill
     * them.
     */
    public void pause() {
        active = false;
        bitmapCache.clear();
        BitmapTexture.pauseAll();

        for (int i = loadStart, n = loadEnd; i < n; ++i) {
            recycleSlot(i);
        }
    }
}
