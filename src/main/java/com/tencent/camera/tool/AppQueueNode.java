package com.tencent.camera.tool;

import com.tencent.camera.tool.util.StorageUtil;

/**
 * Adds nothing to StorageUtil.
 */
public final class AppQueueNode extends StorageUtil
{

}
