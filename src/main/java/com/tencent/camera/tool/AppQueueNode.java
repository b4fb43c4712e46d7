package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseQueueNode;

/**
 * Adds nothing to BaseQueueNode.
 */
public final class AppQueueNode extends BaseQueueNode
{

}
