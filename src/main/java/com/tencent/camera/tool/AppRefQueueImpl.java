package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseRefQueueImpl;

/**
 * Adds nothing to BaseRefQueueImpl.
 */
public final class AppRefQueueImpl extends BaseRefQueueImpl
{
}
