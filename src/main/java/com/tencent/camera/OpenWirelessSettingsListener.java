/*
 * Opens the system wireless settings screen from the positive button of the disabled-network
 * alert.
 */
package com.tencent.camera;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWirelessSettingsListener implements android.content.DialogInterface.OnClickListener
{
  final WaterPrintMode host;

  OpenWirelessSettingsListener(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onClick(DialogInterface dialogInterface, int i)
  {
    // If the settings activity cannot be started, the error is swallowed and the camera stays
    // open.
    try
    {
      host.cameraActivity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
    catch(Throwable tr) { }
  }
}
