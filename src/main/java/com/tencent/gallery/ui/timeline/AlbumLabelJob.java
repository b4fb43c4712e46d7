/*
 * Builds the title and count text textures for one album slot on a worker thread and copies them
 * into the matching SlotEntry. startLoad() submits the job to the host's thread pool, with the job
 * as its own listener. run(DecodeOptions) fills the shared labels list through loadLabels().
 * onFutureDone() then posts message 1, carrying the job, to the host handler, and run() moves the
 * two textures into the slot. The loading flag, guarded by the job's lock, decides whether
 * finished work is kept.
 */
package com.tencent.gallery.ui.timeline;

import android.text.TextUtils;

import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;
import com.tencent.gallery.util.ImageSource;

import java.util.ArrayList;

class AlbumLabelJob implements SlotTask, ImageSource, FutureListener {
    final SlotManager host;
    private ArrayList labels = new ArrayList();
    /**
     * Set by startLoad() and cleared only by cancelLoad() or recycle(); a finished load leaves it
     * true, so startLoad() returns false until one of those runs.
     */
    private boolean loading = false;
    private final int slotIndex;
    private final String title;
    private final int count;
    private Future pending;

    @Override
    public Object run(DecodeOptions options) {
        return this.loadLabels(options);
    }

    public AlbumLabelJob(SlotManager host, int slotIndex, String title, int count, int extra) {
        this.host = host;
        this.slotIndex = slotIndex;
        this.title = title;
        this.count = count;
    }

    /**
     * Returns null when there is no title or the load was cancelled or recycled. Otherwise it returns the job's single labels list,
     * title first and count second, which run() and recycle() later clear.
     */
    public ArrayList loadLabels(DecodeOptions options) {
        if(this.title == null) {
            return null;
        } else {
            // The title may be contentWidth minus leftMargin minus titleMaxWidth wide; for example
            // 300 - 20 - 40 leaves 240 pixels, past which it is cut with a trailing ellipsis.
            String ellipsized = TextUtils.ellipsize(this.title, this.host.titlePaint, (float)(this.host.contentWidth - this.host.layout.leftMargin - this.host.layout.titleMaxWidth), TextUtils.TruncateAt.END).toString();
            TextTexture titleTexture = TextTexture.create(ellipsized, this.host.layout.titleTextSize, this.host.layout.titleColor);
            // Count label is "(" + count + itemUnit + ")", for example "(12" + unit + ")".
            TextTexture countTexture = TextTexture.create("(" + String.valueOf(this.count) + this.host.itemUnit + ")", this.host.layout.countTextSize, this.host.layout.countColor);
            // Textures are built outside the lock; only the loading check and the publishing of
            // the list are guarded, so a cancel during building makes this return null.
            synchronized(this) {
                if(!this.loading) {
                    return null;
                }

                this.labels.clear();
                this.labels.add(titleTexture);
                this.labels.add(countTexture);
                return this.labels;
            }
        }
    }

    public synchronized boolean startLoad() {
        if(this.loading) {
            return false;
        } else {
            this.loading = true;
            this.pending = this.host.threadPool.submit(this, this);
            return true;
        }
    }

    public synchronized void cancelLoad() {
        if(this.loading) {
            if(this.pending != null) {
                this.pending.cancel();
                this.pending = null;
            }

            this.loading = false;
        }
    }

    public synchronized void recycle() {
        if(this.pending != null) {
            this.pending.cancel();
            this.pending = null;
        }

        if(this.labels != null) {
            this.labels.clear();
        }

        this.loading = false;
    }

    @Override
    public void run() {
        if(this.labels != null && this.labels.size() >= 2) {
            // Slots are indexed modulo the array length, so with 24 entries slotIndex 30 lands in
            // entry 6.
            SlotEntry entry = this.host.slots[this.slotIndex % this.host.slots.length];
            if(entry != null) {
                // If an element is not a TextTexture the cast fails, and both fields are reset to
                // null so the slot is not left with one label.
                try {
                    entry.titleText = (TextTexture)this.labels.get(0);
                    entry.countText = (TextTexture)this.labels.get(1);
                } catch (Exception e) {
                    entry.titleText = null;
                    entry.countText = null;
                }

                this.labels.clear();
                // Only a visible slot that got both textures decrements pendingCount and notifies
                // the listener.
                if(entry.titleText != null && entry.countText != null && this.host.isInVisibleRange(this.slotIndex)) {
                    SlotManager manager = this.host;
                    manager.pendingCount = manager.pendingCount - 1;
                    if(this.host.pendingCount == 0) {
                        this.host.prefetchSlots();
                    }

                    if(this.host.listener != null) {
                        this.host.listener.onContentChanged();
                    }

                }
            }
        }
    }

    @Override
    public void onFutureDone(Future future) {
        this.host.handler.obtainMessage(1, this).sendToTarget();
    }
}
