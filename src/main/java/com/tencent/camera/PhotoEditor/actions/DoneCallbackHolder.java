/*
 * DoneCallback that records completion in done and then runs the optional callback, if one was
 * set.
 */
package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.DoneCallback;

class DoneCallbackHolder
    implements DoneCallback
{

    DoneCallbackHolder()
    {
    }

    @Override
    public void onDone()
    {
        done = true;
        if(callback != null)
            callback.run();
    }

    Runnable callback;
    boolean done;
}
