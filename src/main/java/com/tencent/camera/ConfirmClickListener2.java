package com.tencent.camera;

import android.content.DialogInterface;

/**
 * Answer to QQCamera's picture-orientation dialog, which has already put photo mode 0 in force:
 * "save" keeps it, "cancel" puts back the mode that was in force before and shows it on the bar.
 */
class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    final QQCamera camera;

    ConfirmClickListener2(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE && camera.savedPhotoMode != 0) {
            PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey,
                    Integer.valueOf(camera.savedPhotoMode));
            camera.bindSettingItems();
        }
        dialog.dismiss();
    }
}
