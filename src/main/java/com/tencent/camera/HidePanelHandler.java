/*
 * Hides the control bar's delay text with the setting_view_out animation when it receives message
 * 0; any other message is ignored.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qqcamera.R;

class HidePanelHandler extends Handler
{
    final CameraControlBar host;

    HidePanelHandler(CameraControlBar host)
    {
        this.host = host;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            host.cameraActivity.startViewAnimationThenHide(host.delayText, R.anim.setting_view_out, View.GONE);
            break;
        }
    }
}
