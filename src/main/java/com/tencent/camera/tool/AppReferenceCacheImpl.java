package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseTimedCache;

/**
 * Adds nothing to BaseTimedCache.
 */
public final class AppReferenceCacheImpl extends BaseTimedCache
{

}
