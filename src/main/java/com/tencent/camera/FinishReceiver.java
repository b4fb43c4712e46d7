/*
 * Finishes the activity it was built with whenever any broadcast reaches it, whatever the intent's
 * action or extras.
 */
package com.tencent.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播时结束activity
 */
class FinishReceiver extends BroadcastReceiver {
    final ActivityBase activity;

    FinishReceiver(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
