/*
 * Key listener for the update-progress dialog that marks a pending update check as abandoned when
 * the back key is pressed.
 */
package com.tencent.camera;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {

    final CameraMessageHandler2 handler;

    DismissKeyListener(CameraMessageHandler2 messageHandler) {
        handler = messageHandler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // back key cancels the update check
        if (keyCode == KeyEvent.KEYCODE_BACK)
            this.handler.activity.checkingUpdate = false;
        // Returning false leaves the key unconsumed, so the cancelable progress dialog still
        // closes on back as usual.
        return false;
    }
}
