/*
 * Maps cloud files to local paths under a fixed directory on external storage. Each file is named
 * by its md5 followed by what CloudUtil.getFileName returns for the original name. The constructor
 * creates that directory when it is absent.
 */
package com.tencent.CloudService;

import android.os.Environment;

import java.io.File;

public class CloudCacheManager {

	private static final String TAG = "CloudCacheManager";
	
	public static final String  DOWNLOAD_DIR = Environment.getExternalStorageDirectory()
			+ "/QQCamera/src/";
	
	public CloudCacheManager() {

		File dir = new File(CloudCacheManager.DOWNLOAD_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	
	public static boolean isExist(TransportFileItem fileItem) {
		String expandName = CloudUtil.getFileName(fileItem.mFileName);
		
		File destfile = new File(DOWNLOAD_DIR + fileItem.mMd5 + expandName);
		
		return destfile.exists();
	}

	public static String getFilePath(CloudFileItem item) {
		String expandName = CloudUtil.getFileName(item.mFileName);
		return DOWNLOAD_DIR + item.mMd5 + expandName;
	}
}
