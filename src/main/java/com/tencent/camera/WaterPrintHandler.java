/*
 * Drives the mode's text view changes. Message 0 hides the text view, and message 1 hides it and
 * opens the watermark text editor; other messages are ignored.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class WaterPrintHandler extends Handler
{
    final WaterPrintMode host;
    WaterPrintHandler(WaterPrintMode waterPrintMode)
    {
        host = waterPrintMode;
    }

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            host.hideTextView();
            break;
        case 1:
            host.hideTextView();
            host.showWaterEditText();
            break;
        }
    }
}
