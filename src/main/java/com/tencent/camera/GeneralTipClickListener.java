package com.tencent.camera;

import android.view.View;

/**
 * The tip button while the touch-to-shoot tip is due: a tap puts the tip away for good.
 */
class GeneralTipClickListener implements View.OnClickListener {
    final QQCamera camera;
    final View tipButton;

    GeneralTipClickListener(QQCamera camera, View tipButton) {
        this.camera = camera;
        this.tipButton = tipButton;
    }

    @Override
    public void onClick(View v) {
        TipsPreferences.getInstance().markTouchPictureDone();
        tipButton.setVisibility(View.GONE);
    }
}
