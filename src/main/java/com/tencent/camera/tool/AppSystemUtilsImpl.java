/*
 * Adds nothing to SystemUtils; a second empty subclass beside AppSystemUtils.
 */
package com.tencent.camera.tool;

import com.tencent.camera.tool.util.SystemUtils;

public final class AppSystemUtilsImpl extends SystemUtils
{
}
