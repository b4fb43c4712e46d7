/*
 * Lazily builds one album grid configuration from app resources: a placeholder color plus an
 * AlbumLayoutSpec holding landscape and portrait row counts and the slot gap in pixels. All
 * callers share this one mutable instance.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.gallery.ui.AlbumLayoutSpec;
import com.tencent.qqcamera.R;

public class AlbumConfig {

    private static AlbumConfig sInstance;

    public AlbumLayoutSpec layoutSpec;

    public int placeholderColor;

    /**
     * Synchronized so concurrent first calls construct only one instance; the context is used only
     * on the first call and later contexts are ignored.
     */
    public static synchronized AlbumConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlbumConfig(context);
        }
        return sInstance;
    }

    private AlbumConfig(Context context) {
        Resources r = context.getResources();
        placeholderColor = r.getColor(R.color.album_placeholder);
        layoutSpec = new AlbumLayoutSpec();

        layoutSpec.landRows = r.getInteger(R.integer.album_rows_land);
        layoutSpec.portraitRows = r.getInteger(R.integer.album_rows_port);
        layoutSpec.slotGap = r.getDimensionPixelSize(R.dimen.album_slot_gap);
    }
}
