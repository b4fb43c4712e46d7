package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseQueueNodeImpl;

/**
 * Adds nothing to BaseQueueNodeImpl.
 */
public final class AppQueueNodeImpl extends BaseQueueNodeImpl
{
}
