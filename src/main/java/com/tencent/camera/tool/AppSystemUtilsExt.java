package com.tencent.camera.tool;

import com.tencent.camera.tool.util.MathUtil;

/**
 * Adds nothing to MathUtil.
 */
public final class AppSystemUtilsExt extends MathUtil
{
}
