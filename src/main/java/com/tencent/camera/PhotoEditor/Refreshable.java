/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.tencent.camera.PhotoEditor;

public interface Refreshable {
    void refresh();
}
