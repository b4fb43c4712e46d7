package com.tencent.gallery.ui.timeline;

import com.tencent.gallery.data.MediaDetails;

/**
 * The selected items whose details are shown: their number, the focused one, its details.
 */
public interface MediaSlotSource {
    int size();

    int findFocusIndex();

    MediaDetails getDetails();
}
