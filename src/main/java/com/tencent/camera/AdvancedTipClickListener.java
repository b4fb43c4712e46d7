package com.tencent.camera;

import android.view.View;

/**
 * The tip button while the long-press tip is due: a tap puts the tip away for good.
 */
class AdvancedTipClickListener implements View.OnClickListener {
    final QQCamera camera;
    final View tipButton;

    AdvancedTipClickListener(QQCamera camera, View tipButton) {
        this.camera = camera;
        this.tipButton = tipButton;
    }

    @Override
    public void onClick(View v) {
        TipsPreferences.getInstance().markLongPictureDone();
        tipButton.setVisibility(View.GONE);
    }
}
