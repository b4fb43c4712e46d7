package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseCollectionUtils;

/**
 * Adds nothing to BaseCollectionUtils.
 */
public final class AppCollectionUtilsImpl extends BaseCollectionUtils
{
}
