/*
 * Derives a FileType from how a path ends, and a parent directory from a path string, without
 * touching the file system.
 */
package com.tencent.camera.tool.util;

import com.tencent.camera.tool.enums.FileType;

import java.io.File;

public class FileUtil extends StorageUtil {
    
    /**
     * 获取扩展名
     *
     * @param path 文件路径
     * @return 当路径为null或扩展名不在枚举值中时，返回null；否则返回相应的扩展名文件类型
     * @see FileType
     */
    public static FileType getFileType(String path) {
    	if (path == null) return null;
    	
    	// Matches constant names case-insensitively in declaration order, so the first constant
    	// that is a suffix wins. The test is on letters only, not on a preceding dot.
    	for (FileType ft : FileType.values()) {
    		if (path.toLowerCase().endsWith(ft.name().toLowerCase())) return ft;
    	}
    	
    	return null;
    }
    
    public static String getParentPath(String path) {
    	if (path == null) return null;
    	
    	int i = path.lastIndexOf(File.separator);
    	// With no separator the result is the separator itself. For example, "/sdcard/a.jpg" gives
    	// "/sdcard", while "/a.jpg" gives the empty string.
    	return i == -1 ? File.separator : path.substring(0, i);
    }

}
