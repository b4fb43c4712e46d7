/*
 * Keeps a window of loaded gallery slots around the visible range of a scrolling list and keeps
 * their label and background jobs in step with a SlotDataSource. Slots sit in a fixed ring array
 * indexed by position modulo its length, so at most that many positions are loaded at once.
 * setVisibleRange moves the window, recycling positions that leave it and binding those that
 * enter. Data-source callbacks rebind single slots or trim the window, and they take effect only
 * while active, between resume and pause.
 */
package com.tencent.gallery.ui.timeline;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.tencent.camera.tool.AppCollectionUtilsImpl;
import com.tencent.camera.tool.AppQueueNodeImpl;
import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.gallery.app.DataChangeListener;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.app.SlotDataSource;
import com.tencent.gallery.common.Logger;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.MediaUtils;
import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.BitmapCache;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.SlotBase;
import com.tencent.gallery.ui.SlotCache;
import com.tencent.gallery.ui.TextureCache;
import com.tencent.gallery.util.ThreadPool;
import com.tencent.qqcamera.R;

public class SlotManager implements DataChangeListener {
	private SlotCache cache;
	SlotListener2 listener;
	final ThreadPool threadPool;
    int filterMode;
    SlotLayout layout;
    final BitmapCache bitmapCache;
    /**
     * Result of the last refreshLoadState pass over the visible slots; zero lets the outer slots
     * prefetch, and any other value pauses them.
     */
    int pendingCount = 0;
	
    private final TextureCache textureCache;  
    final BaseMessageHandler handler;
    private final SlotDataSource dataSource;
    private final String loadingText;
    private final SlotRenderStyle renderStyle;
    /**
     * Half-open range of positions currently bound into slots; as set by setVisibleRange its width
     * is at most slots.length.
     */
    private int loadStart = 0, loadEnd = 0;
    /**
     * Half-open range of positions on screen, as last passed to setVisibleRange or trimmed by
     * onSizeChanged.
     */
    private int visibleStart = 0, visibleEnd = 0;
    private int itemCount;
    /**
     * Set by resume and cleared by pause; data-source callbacks, cache refreshes and preloads are
     * skipped while it is false.
     */
    private boolean active = false;

    /**
     * Ring buffer in which position i lives in cell i % slots.length, so a cell is shared by every
     * position with that remainder and is null after recycling.
     */
    final SlotEntry[] slots;
    final TextPaint titlePaint;
    String itemUnit;
    /** The width the album titles are cut to, less the layout's margins. */
    final int contentWidth;
    private final TextPaint countPaint;

    public SlotManager(GalleryPageState state, SlotDataSource dataSource,
            SlotLayout layout, int cacheSize) {
		// Registers for callbacks before the other fields are set; any callback arriving meanwhile
		// is ignored because active starts false.
		dataSource.setDataChangeListener(this);
		
		this.layout = layout;
		titlePaint = createPaint(layout.titleTextSize, layout.titleColor, false);
		countPaint = createPaint(layout.countTextSize, layout.countColor, false);
		itemUnit = state.getResources().getString(R.string.other_pic_zhang);
		contentWidth = state.getResources().getDisplayMetrics().widthPixels;
        this.dataSource = dataSource;
        // The cache size fixes the ring length and so the widest load window.
        slots = new SlotEntry[cacheSize];
        itemCount = dataSource.size();
        this.threadPool = state.getThreadPool();
        this.renderStyle = new SlotRenderStyle(state.getContext(), layout);
        this.loadingText = state.getContext().getString(R.string.loading);
		
        bitmapCache = new BitmapCache(state.getGLRoot());
        textureCache = new TextureCache(state.getGLRoot());
        handler = new SlotMessageHandler(this, state.getGLRoot());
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

    public void setListener(SlotListener2 listener) {
        this.listener = listener;
    }

    /**
     * Only warns for positions outside the visible range and still returns the cell, which may
     * then be null or hold another position's entry.
     */
    public SlotEntry getSlot(int index) {
        if (!isInVisibleRange(index)) {
            Logger.warn("invalid slot: %s outsides (%s, %s)",
                    index, visibleStart, visibleEnd);
        }
        return slots[index % slots.length];
    }

    public int size() {
        return itemCount;
    }

    public boolean isInVisibleRange(int index) {
        return visibleStart <= index && index < visibleEnd;
    }

    // Prepare the content window starts at position.
    private void updateLoadRange(int loadPos, int end) {
        // Does nothing when the window is unchanged. Recycling runs before filling because old and
        // new positions can share a ring cell, and recycling afterwards would destroy the freshly
        // filled entry. The data source gets the new active range before any slot is bound from
        // it.
        if (loadPos != loadStart || end != loadEnd) {
            // Half-open ranges overlap when each starts before the other ends; moving 30..62 to
            // 40..72 overlaps, so only 30..39 is recycled and 62..71 filled.
            boolean overlapping = loadPos < loadEnd && loadStart < end;
            if (!overlapping) {
                for (int i = loadStart, n = loadEnd; i < n; ++i) {
                    recycleSlot(i);
                }
                dataSource.setActiveRange(loadPos, end);
                for (int i = loadPos, n = end; i < n; ++i) {
                    fillSlot(i);
                }
            } else {
                for (int i = loadStart; i < loadPos; ++i) {
                    recycleSlot(i);
                }
                for (int i = end, n = loadEnd; i < n; ++i) {
                    recycleSlot(i);
                }
                dataSource.setActiveRange(loadPos, end);
                for (int i = loadPos; i < loadStart; ++i) {
                    fillSlot(i);
                }
                for (int i = loadEnd; i < end; ++i) {
                    fillSlot(i);
                }
            }
            loadStart = loadPos;
            loadEnd = end;
        }
    }

    public void setVisibleRange(int start, int end) {
        // Out-of-range arguments are only logged, and the method carries on with them.
        if (start > end || end - start > slots.length
                || end > itemCount) {
            Logger.warn("start = %s, end = %s, length = %s, size = %s",
                    start, end, slots.length, itemCount);
        }
        SlotEntry[] slots = this.slots;
        visibleStart = start;
        visibleEnd = end;

        // Center the load window on the visible range
        int maxLoadCount = Math.max(0, itemCount - slots.length);
        int screenCapacity = slots.length;
        int loadPosCenter = (start + end) / 2 - screenCapacity / 2;
        int loadPosStart = AppSystemUtilsExt.clampInt(loadPosCenter, 0, maxLoadCount);
        int visibleEndPos = Math.min(loadPosStart + screenCapacity, itemCount);

        updateLoadRange(loadPosStart, visibleEndPos);

        // Cache and load priorities are refreshed only while active, though updateLoadRange above
        // still binds slots while paused.
        if (active) {
            refreshBitmapCache();
            refreshLoadState();
        }
    }

    final void prefetchSlots() {
        // Walks outward from the visible range, alternating the positions after and before it so
        // nearer slots start first; with load 30..62 and visible 40..52 it starts 52, 39, 53, 38
        // and so on. startLoadSlot skips positions outside the load window, so the loop can run to
        // the larger margin.
        int range = Math.max(loadEnd - visibleEnd, visibleStart - loadStart);
        for (int i = 0; i < range; i++) {
        	   startLoadSlot(visibleEnd + i);
        	   startLoadSlot(visibleStart - 1 - i);
        }
    }

    private void pauseLoadingOutsideRange() {
        // Same outward walk as prefetchSlots, cancelling loads instead of starting them.
        int range = Math.max(loadEnd - visibleEnd, visibleStart - loadStart);
        for (int i = 0; i < range; i++) {
            cancelLoadSlot(visibleEnd + i);
            cancelLoadSlot(visibleStart - 1 - i);
        }
    }

    private void startLoadSlot(int index) {
        // Positions outside the load window are ignored; inside it the cell is read without a null
        // check, so it must already be filled.
        if (index < loadStart || index >= loadEnd) return;
        SlotEntry entry = slots[index % slots.length];
        if (entry.owner != null) entry.owner.startLoad();
        if (entry.labelJob != null) entry.labelJob.startLoad();
    }

    private void cancelLoadSlot(int index) {
        if (index < loadStart || index >= loadEnd) return;
        SlotEntry entry = slots[index % slots.length];
        if (entry.owner != null) entry.owner.cancelLoad();
        if (entry.labelJob != null) entry.labelJob.cancelLoad();
    }

    private static long versionOf(MediaItem2 item) {
        // A null item maps to -1, so a slot that stays empty keeps the same version and triggers
        // no rebuild.
        return item == null ? -1 : item.getVersion();
    }

    private void recycleSlot(int index) {
        // Releases the entry's label and background jobs, title text and bitmap, then clears the
        // cell; an already empty cell is left alone.
        SlotEntry entry = slots[index % slots.length];
        if (entry == null) return;
        if (entry.owner != null) entry.owner.recycle();
        if (entry.labelJob != null) entry.labelJob.recycle();
        if (entry.titleText != null) entry.titleText.recycle();
        if (entry.bitmap != null) entry.bitmap.recycle();
        slots[index % slots.length] = null;
    }
    
    private boolean isLabelChanged(SlotEntry entry, String title, int slotId, int typeBits) {
    	// Title text, slot id and type bits together decide whether the label job must be rebuilt.
    	return !AppQueueNodeImpl.equals(entry.title, title) || 
    			entry.slotId != slotId || entry.typeBits != typeBits;
    }

    private void bindSlot(SlotEntry entry, int index) {
        // Binds a position into an existing entry and reuses work where possible. The label job is
        // rebuilt only when the title, slot id or type bits differ, and the background
        // ReflectionJob only when the item's version differs. It serves both fresh entries from
        // fillSlot and in-place updates from onItemChanged.
        MediaSet sr = dataSource.getMediaSet(index);
        MediaItem level = dataSource.getMediaItem(index);
        int slotIndex = dataSource.getSlotId(index);
        
        entry.item = sr;
        entry.loadStart = versionOf(sr);
        entry.columnIndex = getColumnIndex(sr);
        entry.pageIndex = getPageIndex(sr);
        entry.entry = sr == null ? null : sr.getPath();

        //目录文本信息
        String tStr = sr != null ? AppCollectionUtilsImpl.trimToEmpty(sr.getName()) : "";
        int typeBits = MediaUtils.contentKey(sr);
        
        if (isLabelChanged(entry, tStr, slotIndex, typeBits)) {
        	entry.title = tStr;
        	entry.slotId = slotIndex;
        	entry.typeBits = typeBits;
            // The old label job and its title text are released before a new job replaces them;
            // with no set, the label stays null.
            if (entry.labelJob != null) {
                entry.labelJob.recycle();//释放纹理
                entry.labelJob = null;
                entry.titleText = null;
            }
            if (sr != null) {
                entry.labelJob = new AlbumLabelJob(this,
                        index, tStr, slotIndex, typeBits);
            }
        }
        
        //目录背景图
        entry.mediaSet = level;
        // entry.loadEnd holds the last bound item version; a change drops the old job, bitmap and
        // texture and, if an item exists, starts a new ReflectionJob.
        if (versionOf(level) != entry.loadEnd) {
            entry.loadEnd = versionOf(level);
            entry.rotation = level == null ? 0 : level.getRotation();
            if (entry.owner != null) {
                entry.owner.recycle();
                entry.owner = null;
                entry.bitmap = null;
                entry.texture = null;
            }
            if (level != null) {
                entry.owner = new ReflectionJob(this, index, level);
            }
        }
    }
    
    private void fillSlot(int index) {
        // Builds a new entry so every job is created afresh; the callers here recycle the cell
        // first so its old jobs are released.
        SlotEntry e = new SlotEntry();
        bindSlot(e, index);
        slots[index % slots.length] = e;
    }

    private static boolean isTextureReady(SlotBase content) {
        // Starts the load as a side effect before asking for readiness; null content is never
        // ready.
        if (content == null) return false;
        content.startLoad();
        return content.isReady();
    }

	private void queueBitmap(int index) {
		if (index < loadStart || index >= loadEnd) return;
		SlotEntry entry = slots[index % slots.length];
		
		if (entry.bitmap != null) {
			bitmapCache.add(entry.bitmap);
		}
	}

	private void refreshBitmapCache() {
		// Rebuilds both caches from scratch: visible bitmaps go in first, then the outer ones in
		// the same alternating outward order as prefetchSlots, so insertion order follows distance
		// from the screen.
		if (!active) return;

		bitmapCache.clear();
		textureCache.clear();
		
		for (int i = visibleStart, n = visibleEnd; i < n; ++i) {
			SlotEntry entry = slots[i % slots.length];
			if (entry.bitmap != null) {
				bitmapCache.add(entry.bitmap);
			}
		}
		int range = Math.max(loadEnd - visibleEnd, visibleStart - loadStart);
		for (int i = 0; i < range; i++) {
		    queueBitmap(visibleEnd + i);
            queueBitmap(visibleStart - i - 1);
		}
	}
    
    private void refreshLoadState() {
        // Counts visible slots whose background reports ready after being started, plus those
        // whose label job's startLoad returns true; a zero count prefetches the outer slots, and
        // any other pauses them.
        pendingCount = 0;
        for (int i = visibleStart, n = visibleEnd; i < n; ++i) {
            SlotEntry entry = slots[i % slots.length];
            if (isTextureReady(entry.owner)) pendingCount++;
            if (entry.labelJob != null && entry.labelJob.startLoad()) {
                pendingCount++;
            }
        }

        if (pendingCount == 0) {
            prefetchSlots();
        } else {
            pauseLoadingOutsideRange();
        }
    }

    @Override
    public void onSizeChanged(int size) {
        // Only shrinking changes the window: with load 30..62 and a new size of 50, positions
        // 50..61 are recycled and loadEnd becomes 50. Growth only updates the count and tells the
        // listener, and new positions are bound only by a later setVisibleRange.
        if (active && itemCount != size) {
            itemCount = size;
            if (listener != null) listener.onPositionChanged(itemCount);
            for (int i = Math.max(loadStart, itemCount); i < loadEnd; ++i) {
                recycleSlot(i);
            }
            if (loadEnd > itemCount) loadEnd = itemCount;
            if (visibleEnd > itemCount) visibleEnd = itemCount;
        }
    }

    @Override
    public void onItemChanged(int index) {
        // Rebinds the changed slot in place so unchanged label or background jobs survive; the
        // listener hears about it only when the slot is on screen.
        if (active) {
            if (index < loadStart || index >= loadEnd) return;
            bindSlot(slots[index % slots.length], index);
            refreshLoadState();
            refreshBitmapCache();
            if (listener != null && isInVisibleRange(index)) {
                listener.onContentChanged();
            }
        }
    }

    public void pause() {
        // Releases both caches and every loaded slot, leaving their cells null; loadStart and
        // loadEnd are kept so resume can refill the same window.
        active = false;
        textureCache.clear();
        bitmapCache.clear();
        BitmapTexture.pauseAll();
        for (int i = loadStart, n = loadEnd; i < n; ++i) {
            recycleSlot(i);
        }
        renderStyle.clearCache();
    }

    public void resume() {
        // Refills the whole saved window with fresh entries and restarts loading; the bitmap
        // caches are refilled only by a later refresh.
        active = true;
        BitmapTexture.resumeAll();
        for (int i = loadStart, n = loadEnd; i < n; ++i) {
            fillSlot(i);
        }
        refreshLoadState();
    }

    private static int getColumnIndex(MediaSet sr) {
        // The column index is read only when bit 0x100 of the set's flags is set; otherwise, and
        // for a null set, it is 0.
        if (sr != null && (sr.getFlags() & 0x100) != 0) {
            return sr.getColumnIndex();
        } else {
            return 0;
        }
    }

    private static int getPageIndex(MediaSet media) {
        // Same flag test as getColumnIndex, applied to the page index.
        if (media != null && (media.getFlags() & 0x100) != 0) {
            return media.getPageIndex();
        } else {
            return 0;
        }
    }

    public void setFilterMode(int mode, int type) {
		// On a mode change it drops the cache reference and passes the mode to the render style.
		// While active, it then rebuilds the label job of each loaded slot that has a set, using
		// the slot's stored title, slot id and type bits. Each cell in the load window is read
		// directly, so all of them must be filled.
		if (this.filterMode != mode) {
			this.filterMode = mode;
			this.cache = null;
			renderStyle.setFilterMode(filterMode);
			if (active) {
				for (int i = loadStart, n = loadEnd; i < n; ++i) {
		            SlotEntry entry = slots[i % slots.length];
		            if (entry.labelJob != null) {
		                entry.labelJob.recycle();//释放纹理
		                entry.labelJob = null;
		                entry.titleText = null;
		            }
		            if (entry.item != null) {
		                entry.labelJob = new AlbumLabelJob(this,
		                        i, entry.title, entry.slotId, entry.typeBits);
		            }
		        }
				refreshLoadState();
				refreshBitmapCache();
			}
		}
    }

    /** Starts the loads of the slots in the range, ahead of their being shown. */
    public void setPreloadRange(int start, int end) {
        if (!active) return;
        // Clips the requested range to the load window; asking for 20..40 against load 30..62
        // starts 30..39.
        for (int i = Math.max(start, loadStart), n = Math.min(end, loadEnd); i < n; i++) {
            startLoadSlot(i);
        }
    }
}
