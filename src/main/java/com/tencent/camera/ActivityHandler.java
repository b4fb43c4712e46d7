/*
 * Passes messages to the ActivityBase given at construction. Code 0 calls its handleStartup, and
 * other codes are ignored.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final ActivityBase activity;

    ActivityHandler(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.handleStartup();
                break;
        }
    }
}
