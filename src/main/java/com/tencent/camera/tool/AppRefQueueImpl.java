package com.tencent.camera.tool;


/**
 * Adds nothing to RefQueue.
 */
public final class AppRefQueueImpl extends RefQueue
{
}
