/*
 * Lazily builds one shared configuration for the album-set grid from app resources. The
 * constructor fills two specs: an AlbumLayoutSpec for rows, gap and slot offset, and a SlotLayout
 * for the label strip drawn with each slot, plus the grid's top and bottom padding. Dimensions are
 * read as pixel sizes, so they already reflect screen density.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.gallery.ui.AlbumLayoutSpec;
import com.tencent.gallery.ui.timeline.SlotLayout;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

public class AlbumSetConfig {

    private static AlbumSetConfig sInstance;

    public AlbumLayoutSpec layoutSpec;

    public SlotLayout labelSpec;

    public int placeholderColor;

    public int paddingTop;

    public int paddingBottom;

    /**
     * Synchronized lazy init: the first caller's context supplies the resources, and every later
     * call returns that same instance.
     */
    public static synchronized AlbumSetConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlbumSetConfig(context);
        }
        return sInstance;
    }

    private AlbumSetConfig(Context context) {
        Resources r = context.getResources();
        placeholderColor = r.getColor(R.color.albumset_placeholder);
        layoutSpec = new AlbumLayoutSpec();

        layoutSpec.landRows = r.getInteger(R.integer.albumset_rows_land);
        layoutSpec.portraitRows = r.getInteger(R.integer.albumset_rows_port);
        layoutSpec.slotGap = r.getDimensionPixelSize(R.dimen.albumset_slot_gap);
        // Negative offset of 5 dip, converted to pixels at construction; unlike the other layout
        // fields it is fixed in code rather than read from resources.
        layoutSpec.slotOffset = DisplayUtil.dipToPixel(-5);

        paddingTop = r.getDimensionPixelSize(R.dimen.albumset_padding_top);
        paddingBottom = r.getDimensionPixelSize(R.dimen.albumset_padding_bottom);

        labelSpec = new SlotLayout();
        // Label top padding is the label background height alone, with no slot offset added.
        labelSpec.topPadding = r.getDimensionPixelSize(R.dimen.albumset_label_background_height);
        labelSpec.titleOffset = r.getDimensionPixelSize(R.dimen.albumset_title_offset);
        labelSpec.iconPadding = r.getDimensionPixelSize(R.dimen.albumset_icon_size);
        labelSpec.titleTextSize = r.getDimensionPixelSize(R.dimen.albumset_title_font_size);
        labelSpec.countTextSize = r.getDimensionPixelSize(R.dimen.albumset_count_font_size);
        labelSpec.leftMargin = r.getDimensionPixelSize(R.dimen.albumset_left_margin);
        labelSpec.titleMaxWidth = r.getDimensionPixelSize(R.dimen.albumset_title_right_margin);
        labelSpec.countOffset = r.getDimensionPixelSize(R.dimen.albumset_count_offset);
        labelSpec.backgroundColor = r.getColor(R.color.albumset_label_background);
        labelSpec.titleColor = r.getColor(R.color.albumset_label_title);
        labelSpec.countColor = r.getColor(R.color.albumset_label_count);
    }
}
