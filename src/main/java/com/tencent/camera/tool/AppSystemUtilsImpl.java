package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseSystemUtilsExt;

/**
 * Adds nothing to BaseSystemUtilsExt.
 */
public final class AppSystemUtilsImpl extends BaseSystemUtilsExt
{
}
