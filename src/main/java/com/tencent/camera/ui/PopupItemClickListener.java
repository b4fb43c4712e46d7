/*
 * Binds one popup item to its mode index and forwards clicks to CameraSwitcher.selectIndex with
 * that index.
 */
package com.tencent.camera.ui;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {
    final CameraSwitcher switcher;
    final int index;

    PopupItemClickListener(CameraSwitcher switcher, int index) {
        this.switcher = switcher;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        this.switcher.selectIndex(this.index);
    }
}
