/*
 * Handles the delayed long-press message queued by TouchGestureHandler, which carries the down
 * event as its payload.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

class LongPressHandler extends Handler
{
	LongPressHandler(TouchGestureHandler touchHandler)
	{
		this.touchHandler = touchHandler;
	}
	@Override
	public void handleMessage(Message message)
	{
		if(message.what == 1)
		{
			if(touchHandler.listener != null)
				touchHandler.listener.onLongPress((MotionEvent)message.obj);
			// The flag is set even when there is no listener, so the following up is not treated
			// as a tap.
			touchHandler.longPressTriggered = true;
		}
	}
	final TouchGestureHandler touchHandler;
}
