package com.tencent.camera.tool;

import com.tencent.camera.tool.util.ObjectUtil;

/**
 * Adds nothing to ObjectUtil.
 */
public final class AppQueueNodeImpl extends ObjectUtil
{
}
