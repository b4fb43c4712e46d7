package com.tencent.gallery.ui;

import com.tencent.gallery.ui.timeline.UndoBar;

/**
 * Told when the undo bar's undo part is tapped.
 */
public interface UndoListener {
    void onUndo(UndoBar bar);
}
