package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseSystemUtils;

/**
 * Adds nothing to BaseSystemUtils.
 */
public final class AppSystemUtilsExt extends BaseSystemUtils
{
}
