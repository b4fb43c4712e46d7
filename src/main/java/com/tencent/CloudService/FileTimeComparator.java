/*
 * startUpload uses this order so that the 300-file cap in one pass is filled with the most recent
 * photos; two equal times compare as 0.
 */
package com.tencent.CloudService;

import java.io.File;
import java.util.Comparator;

// 按修改时间从新到旧排序
class FileTimeComparator implements Comparator<File> {
	final UploadPhotoManager manager;

	FileTimeComparator(UploadPhotoManager manager) {
		this.manager = manager;
	}

	public int compare(File file, File other) {
		if (file.lastModified() < other.lastModified())
			return 1;
		if (file.lastModified() > other.lastModified())
			return -1;
		else
			return 0;
	}
}
