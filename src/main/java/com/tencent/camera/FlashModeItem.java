package com.tencent.camera;

/**
 * One entry of QQCamera's flash list: the icon and title shown for it and the Camera.Parameters
 * flash mode it selects.
 */
class FlashModeItem {
    final int iconRes;
    final String mode;
    final int titleRes;

    FlashModeItem(int iconRes, String mode, int titleRes) {
        this.iconRes = iconRes;
        this.mode = mode;
        this.titleRes = titleRes;
    }
}
