/*
 * Holds a static instance slot and a two-value cancel/allow state enum.
 */
package com.tencent.camera;

public class BitmapManager
{
  private static BitmapManager instance;

    enum State
    {
      CANCEL, ALLOW;
    }
}
