/*
 * Final, empty subclass of BaseCache; all behavior comes from BaseCache.
 */
package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseCache;

public final class ConcreteTimedCache extends BaseCache
{
}
