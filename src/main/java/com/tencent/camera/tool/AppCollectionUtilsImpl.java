package com.tencent.camera.tool;

import com.tencent.camera.tool.util.StringUtil;

/**
 * Adds nothing to StringUtil.
 */
public final class AppCollectionUtilsImpl extends StringUtil
{
}
