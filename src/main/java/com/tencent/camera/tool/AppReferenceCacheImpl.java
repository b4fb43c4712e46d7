package com.tencent.camera.tool;

import com.tencent.camera.tool.util.WeakRefUtil;

/**
 * Adds nothing to WeakRefUtil.
 */
public final class AppReferenceCacheImpl extends WeakRefUtil
{

}
