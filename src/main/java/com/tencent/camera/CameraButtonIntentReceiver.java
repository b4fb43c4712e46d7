/*
 * Launches QQCamera as a main, launcher-category intent on every broadcast it receives. NEW_TASK
 * is needed because a receiver's context has no activity task. CLEAR_TOP clears any activities
 * above an existing QQCamera instead of stacking another copy.
 */
package com.tencent.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CameraButtonIntentReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        Intent playerIntent = new Intent("android.intent.action.MAIN");
        playerIntent.setClass(context, QQCamera.class);
        playerIntent.addCategory("android.intent.category.LAUNCHER");
        playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                              Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(playerIntent);
    }
}
