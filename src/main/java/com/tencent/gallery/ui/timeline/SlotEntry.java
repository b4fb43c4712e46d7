/*
 * Holds per-slot render state: text textures from AlbumLabelJob, bitmap and texture from
 * ReflectionJob, all read by SlotRenderer. The field mediaSet holds a MediaItem and item holds a
 * MediaSet.
 */
package com.tencent.gallery.ui.timeline;

import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.SlotBase;
import com.tencent.gallery.ui.SlotItem;
import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.ui.Texture;

public class SlotEntry implements SlotItem {
    SlotBase owner;
    public int rotation;
    public MediaItem mediaSet;
    public long loadStart;
    public long loadEnd;
    public TextTexture titleText;
    public int pageIndex;
    public TextTexture countText;
    public MediaSet item;
    public int columnIndex;
    public BitmapTexture bitmap;
    public Texture texture;
    /**
     * Set by drawSlotImage while no usable texture is shown; the next usable texture is then
     * rebuilt as a ScaledTexture.
     */
    public boolean dirty;
    public int slotId;
    public int typeBits;
    public Path2 entry;
    public String title;
    AlbumLabelJob labelJob;
    public int rowIndex;
}
