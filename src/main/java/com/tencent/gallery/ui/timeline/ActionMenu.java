package com.tencent.gallery.ui.timeline;

import android.widget.PopupWindow;

/**
 * The pop-up menu of a photo's actions: a tapped entry hides it and goes to the listener.
 */
class ActionMenu {
    final PopupWindow window;
    ActionListener listener;

    ActionMenu(PopupWindow window, ActionListener listener) {
        this.window = window;
        this.listener = listener;
    }

    void hide() {
        window.dismiss();
    }
}
