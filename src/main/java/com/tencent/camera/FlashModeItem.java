package com.tencent.camera;

/**
 * One entry of QQCamera's flash list: the icon and title shown for it and the Camera.Parameters
 * flash mode it selects. The icon follows the full-screen or normal look (setIconRes).
 */
class FlashModeItem {
    int iconRes;
    final String mode;
    final int titleRes;

    FlashModeItem(int iconRes, String mode, int titleRes) {
        this.iconRes = iconRes;
        this.mode = mode;
        this.titleRes = titleRes;
    }

    void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
