package com.tencent.camera.tool;

import com.tencent.camera.tool.util.FileUtil;

/**
 * Adds nothing to FileUtil (StorageUtil with the file type).
 */
public final class AppQueueNode extends FileUtil
{

}
