/*
 * Routes direct-adjust message codes to the controller on this handler's thread: 18 and 19 enter,
 * 21 finishes with arg1 as the result, and 22 and 23 exit.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class AdjustHandler extends Handler {
	DirectAdjustController owner;
	AdjustHandler(DirectAdjustController controller){
		owner = controller;
	}
	@Override
    public void handleMessage(Message msg) {
		CameraControlBar panel = this.owner.panel;
        // This runs for every message before the switch, including codes the switch ignores.
        panel.initDirectionViews();
        switch (msg.what) {
        case 18:
        	this.owner.enterAdjust(false);
            return;
        case 19:
        	this.owner.enterAdjust(true);
            return;
        case 21:
            int result = msg.arg1;
            this.owner.finishAdjust(result);
            return;
        case 22:
        	this.owner.exitAdjust(true);
            return;
        case 23:
        	this.owner.exitAdjust(false);
            return;
        }
    }
}
