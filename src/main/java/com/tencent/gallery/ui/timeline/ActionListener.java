/*
 * Callback through which a view and an integer action id are reported to a handler.
 */
package com.tencent.gallery.ui.timeline;

import android.view.View;

public interface ActionListener {
    void onAction(View view, int which);
}
