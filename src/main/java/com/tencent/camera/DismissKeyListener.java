package com.tencent.camera;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Clears the update-checking flag when the progress dialog gets the back key.
 */
class DismissKeyListener implements DialogInterface.OnKeyListener {

    final CameraMessageHandler2 handler;

    DismissKeyListener(CameraMessageHandler2 paramCameraMessageHandler2) {
        handler = paramCameraMessageHandler2;
    }

    @Override
    public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
            KeyEvent paramKeyEvent) {
        // back key cancels the update check
        if (paramInt == 4)
            this.handler.activity.checkingUpdate = false;
        // Returning false leaves the dialog to handle the key, so it still cancels.
        return false;
    }
}
