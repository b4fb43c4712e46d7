package com.tencent.camera.tool.enums;

/**
 * Image file types; each name, in lower case, is the file name ending that FileUtil matches.
 */
public enum FileType
{
    JPEG,
    GIF
}
