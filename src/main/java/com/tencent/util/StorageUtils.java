/*
 * Path constants under external storage, all resolved once when the class loads, plus checks on
 * whether external storage is mounted and how much space it has.
 */
package com.tencent.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

	private static final String TAG = StorageUtils.class.getSimpleName();
	public static final String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String dcimPath =
	     Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
	private static String sdCardPath = null;
	public static String cameraPath = dcimPath + "/Camera";
	public static final String appDir = externalRootPath + File.separator + "tencent" + File.separator + "zebra";
	public static final String watermarkDir = appDir + File.separator + "watermark";
	public static final String logDir = appDir + File.separator + "log";
	public static final String tempDir = appDir + File.separator + "temp";
	private static String backupDir = null;

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static String getSdCardSpaceInfo() {
		String rv;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long avail = stat.getAvailableBlocks();
			long total = stat.getBlockCount();
			// Sizes are whole gigabytes, truncated: 2,000,000 free blocks of 4096 bytes give
			// 8,192,000,000 bytes, which divides down to 7, not 7.63.
			long availGb = (avail * blockSize / 1024 / 1024 / 1024);
			long totalGb = (total * blockSize / 1024 / 1024 / 1024);
			rv = " available:" + String.valueOf(availGb) + "GB" + "  " + "total:"
					+ String.valueOf(totalGb) + "GB";
		}else {
			// Any state other than mounted yields this text rather than a size, so callers get a
			// string either way.
			rv = "SDCard is unavailable";
		}
		return rv;
	}
}
