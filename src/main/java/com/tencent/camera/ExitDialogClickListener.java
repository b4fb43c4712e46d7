package com.tencent.camera;

import android.content.DialogInterface;

class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final SystemCamera camera;

  ExitDialogClickListener(SystemCamera paramSystemCamera)
  {
    this.camera = paramSystemCamera;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // -1 is DialogInterface.BUTTON_POSITIVE; every other button, including neutral, takes the
    // negative branch. Both paths close the activity.
    if (paramInt == -1)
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
