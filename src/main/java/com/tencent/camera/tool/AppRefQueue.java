package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseRefQueue;

/**
 * Adds nothing to BaseRefQueue.
 */
public final class AppRefQueue extends BaseRefQueue
{
}
