/*
 * Dispatches delayed focus messages for a FocusResetModule: code 60001 runs focusAtTouch and 60002
 * runs resetFocus, so the module can schedule, cancel and replace either step by its message code.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class FocusMessageHandler extends Handler {

    final FocusResetModule owner;
    
    FocusMessageHandler(FocusResetModule owner1) {
        super();
        this.owner = owner1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 60001:
                owner.focusAtTouch();
                break;
            case 60002:
                owner.resetFocus();
                break;
            default:
                break;
        }
    }
}
