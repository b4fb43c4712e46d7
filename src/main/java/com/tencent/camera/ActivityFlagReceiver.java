/*
 * Broadcast receiver that sets the static ActivityBase.broadcastReceived flag on any intent it
 * receives, whatever the intent holds.
 */
package com.tencent.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityFlagReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    ActivityBase.broadcastReceived = true;
  }
}
