/*
 * Runs on the looper it is given. Message 1 releases the holder only when the holder is not
 * previewing, and it checks this while holding the holder's lock. Other codes are ignored.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraHolderHandler extends Handler {

    final CameraHolder holder;

    CameraHolderHandler(CameraHolder holder, Looper looper) {
        super(looper);
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Code that synchronizes on the same holder cannot change previewing between the
                // check and the release.
                synchronized (holder) {
                    if (!holder.previewing) {
                        holder.release();
                    }
                    break;
                }
        }
    }
}
