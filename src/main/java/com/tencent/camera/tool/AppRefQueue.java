package com.tencent.camera.tool;

import com.tencent.camera.tool.util.ExifOrientation;

/**
 * Adds nothing to ExifOrientation.
 */
public final class AppRefQueue extends ExifOrientation
{
}
