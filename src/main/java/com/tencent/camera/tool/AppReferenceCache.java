/*
 * Adds nothing to BaseReferenceCache; AppUtils calls closeSilently through this class.
 */
package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseReferenceCache;

public final class AppReferenceCache extends BaseReferenceCache
{
}
