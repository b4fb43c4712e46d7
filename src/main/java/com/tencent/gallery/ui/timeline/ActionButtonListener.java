/*
 * Receives the clicked view and the id of the panel button it stands for.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

public interface ActionButtonListener {
    void onButtonClick(View view, int buttonId);
}
