/*
 * Receiver of undo and redo availability and an image-changed flag for navigation buttons.
 */
package com.tencent.camera.PhotoEditor;

public interface RenderTarget {

    void updateNavButtons(boolean canUndo, boolean canRedo, boolean imageChanged);
}
