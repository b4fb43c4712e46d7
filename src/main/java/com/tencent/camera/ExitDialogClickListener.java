package com.tencent.camera;

import android.content.DialogInterface;

class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final SystemCamera camera;

  ExitDialogClickListener(SystemCamera systemCamera)
  {
    this.camera = systemCamera;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Every button but BUTTON_POSITIVE, including neutral, takes the
    // negative branch. Both paths close the activity.
    if (which == DialogInterface.BUTTON_POSITIVE)
    {
      DeviceConfig.saveCameraStartFlag(this.camera, 20003);
      this.camera.launchSystemCamera();
      this.camera.finish();
    }
    else
    {
      DeviceConfig.saveCameraStartFlag(this.camera, 20002);
      this.camera.openGallery();
      this.camera.finish();
    }
  }
}
