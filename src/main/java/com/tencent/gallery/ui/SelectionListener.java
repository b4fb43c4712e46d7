package com.tencent.gallery.ui;

import com.tencent.gallery.data.Path2;

/**
 * Told of selection changes: a path (de)selected, and state changes (1 entered selection mode,
 * 2 left it, 3 all selected, 4 the limit or all reached).
 */
public interface SelectionListener {
    void onStateChanged(int state);

    void onSelectionChanged(Path2 path, boolean selected);
}
