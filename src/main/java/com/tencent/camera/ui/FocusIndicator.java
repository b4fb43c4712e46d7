/*
 * Contract for views that show focusing, its success or failure, and clearing.
 */
package com.tencent.camera.ui;

public interface FocusIndicator {
    void showFocusing();

    void clear();

    void showResult(boolean success);
}
