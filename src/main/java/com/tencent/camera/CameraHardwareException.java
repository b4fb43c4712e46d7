/*
 * Checked exception that wraps an underlying failure as its cause.
 */
package com.tencent.camera;

public class CameraHardwareException
  extends Exception
{
  public CameraHardwareException(Throwable cause)
  {
    super(cause);
  }
}
