/*
 * Handler bound to the creating thread's looper that plays TiltTouchView animations chosen by
 * message code.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.os.Handler;
import android.os.Message;

class TiltHandler extends Handler
{

    TiltHandler(TiltTouchView view)
    {
        super();
        tiltView = view;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Code 1 fades out unless the guide is showing; code 2 fades in and reports onTiltHide;
        // code 3 plays the hint, or a fade-in when the guide is showing.
        switch(message.what)
        {
        case 1:
            if(!tiltView.showGuide)
                tiltView.startAnimation(tiltView.fadeOut);
            break;

        case 2:
            tiltView.startAnimation(tiltView.fadeIn);
            if(tiltView.listener != null)
                tiltView.listener.onTiltHide();
            break;

        case 3:
            if(!tiltView.showGuide)
                tiltView.startAnimation(tiltView.hintAnimation);
            else
                tiltView.startAnimation(tiltView.fadeIn);
            break;

        default:
            break;
        }
        // Every message, including unknown codes, sets enabled back to true.
        tiltView.enabled = true;
    }

    final TiltTouchView tiltView;
}
