/*
 * Lazily builds a shared album-set configuration from app resources, filling an AlbumLayoutSpec
 * for the grid and a SlotLayout for each slot's label strip. It reads the same resources as
 * AlbumSetConfig but uses a positive 2 dip slot offset and adds that offset to the label's top
 * padding. It also takes iconPadding from the count-offset dimension and countOffset from the
 * icon-size dimension.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.gallery.ui.AlbumLayoutSpec;
import com.tencent.gallery.ui.timeline.SlotLayout;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

public class AlbumSetConfigAlt {

    private static AlbumSetConfigAlt sInstance;

    public AlbumLayoutSpec layoutSpec;

    public SlotLayout labelSpec;

    public int placeholderColor;

    public int paddingTop;

    public int paddingBottom;

    /**
     * Synchronized lazy init; the first context wins, and this singleton is separate from those of
     * the other album-set config classes.
     */
    public static synchronized AlbumSetConfigAlt getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlbumSetConfigAlt(context);
        }
        return sInstance;
    }

    private AlbumSetConfigAlt(Context context) {
        Resources r = context.getResources();
        placeholderColor = r.getColor(R.color.albumset_placeholder);
        layoutSpec = new AlbumLayoutSpec();

        layoutSpec.landRows = r.getInteger(R.integer.albumset_rows_land);
        layoutSpec.portraitRows = r.getInteger(R.integer.albumset_rows_port);
        layoutSpec.slotGap = r.getDimensionPixelSize(R.dimen.albumset_slot_gap);
        layoutSpec.slotOffset = DisplayUtil.dipToPixel(2);

        paddingTop = r.getDimensionPixelSize(R.dimen.albumset_padding_top);
        paddingBottom = r.getDimensionPixelSize(R.dimen.albumset_padding_bottom);

        labelSpec = new SlotLayout();
        // Shifts the label down by the slot offset. For example, a 4 px offset and a 30 px
        // background height give 34 px; slotOffset must be assigned above for the sum to include
        // it.
        labelSpec.topPadding = layoutSpec.slotOffset
                + r.getDimensionPixelSize(R.dimen.albumset_label_background_height);
        labelSpec.titleOffset = r.getDimensionPixelSize(R.dimen.albumset_title_offset);
        labelSpec.iconPadding = r.getDimensionPixelSize(R.dimen.albumset_count_offset);
        labelSpec.titleTextSize = r.getDimensionPixelSize(R.dimen.albumset_title_font_size);
        labelSpec.countTextSize = r.getDimensionPixelSize(R.dimen.albumset_count_font_size);
        labelSpec.leftMargin = r.getDimensionPixelSize(R.dimen.albumset_left_margin);
        labelSpec.titleMaxWidth = r.getDimensionPixelSize(R.dimen.albumset_title_right_margin);
        labelSpec.countOffset = r.getDimensionPixelSize(R.dimen.albumset_icon_size);
        labelSpec.backgroundColor = r.getColor(R.color.albumset_label_background);
        labelSpec.titleColor = r.getColor(R.color.albumset_label_title);
        labelSpec.countColor = r.getColor(R.color.albumset_label_count);
    }
}
