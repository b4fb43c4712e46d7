package com.tencent.gallery.ui.timeline;

import com.tencent.gallery.data.MediaDetails;

/**
 * The items a details view pages through: their number, the one shown, and the first's details.
 */
public interface ItemProvider {
    MediaDetails getFirstItemInfo();

    int size();

    int getAdjustedIndex();
}
