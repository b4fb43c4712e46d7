/*
 * Reports onTiltShow to the listener if there is one, then replaces any pending code-3 message
 * with a new one and records the current wall-clock time in milliseconds as lastTapTime.
 */
package com.tencent.camera.PhotoEditor.actions;

class TiltTickTask
    implements Runnable
{

    TiltTickTask(TiltTouchView view)
    {
        super();
        tiltView = view;
    }

    @Override
    public void run()
    {
        if(tiltView.listener != null)
            tiltView.listener.onTiltShow();
        tiltView.time.setToNow();
        tiltView.mHandler.removeMessages(3);
        long l = tiltView.time.toMillis(true);
        tiltView.mHandler.sendEmptyMessage(3);
        tiltView.lastTapTime = l;
    }

    final TiltTouchView tiltView;
}
