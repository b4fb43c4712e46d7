/*
 * Mutable per-position record that SlotWindow fills and TimelineRenderer reads: the media item,
 * thumbnail or date-header textures, load and placeholder state, and overlay labels.
 */
package com.tencent.gallery.ui.timeline;

import com.tencent.camera.tool.enums.FileType;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.BitmapLoader;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.ImageTexture;
import com.tencent.gallery.ui.TextTexture;

import java.lang.ref.WeakReference;

public class Slot{
	public MediaItem mediaItem;
	public Path2 mediaSet;
	public ImageTexture displayImage;
	public BitmapTexture bitmapImage;
	/**
	 * Set by ThumbnailListener from the item's load result; the renderer draws its state overlay
	 * when this is true.
	 */
	public boolean loaded;
	BitmapLoader loader;
	public FileType fileType;
	public int mediaType;
	public boolean isDateHeader;
	public int rotation;
	public TextTexture durationLabel;
	ThumbnailListener loaderListener;
	public TextTexture dateLabel;
	public WeakReference weakCache;
	public boolean placeholder;
}
