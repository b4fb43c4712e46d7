/*
 * Holds the log directory path, fixed once at class load under the external storage root.
 */
package com.tencent.util;

import android.os.Environment;

public class LogPaths {

	public static final String LOG_PATH = Environment
	                                              .getExternalStorageDirectory()
	                                              + "/tencent/zebralog";
}
