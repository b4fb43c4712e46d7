package com.tencent.camera;

enum BitmapManager$State
{
  CANCEL, ALLOW;
}
