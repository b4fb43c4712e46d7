/*
 * Checked exception with no message or cause; only the implicit no-argument constructor exists.
 */
package com.tencent.camera;

public class CameraDisabledException
  extends Exception
{
}
