/*
 * Adds nothing to CollectionUtils; its static map and list helpers are inherited.
 */
package com.tencent.camera.tool;

import com.tencent.camera.tool.util.CollectionUtils;

public final class AppCollectionUtils extends CollectionUtils
{
}
