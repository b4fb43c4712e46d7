package com.tencent.util.mail;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.util.LogPaths;

import java.io.File;
import java.io.IOException;

public class LogZipper {

	public final static String ROOT_DIR = Environment
	                                              .getExternalStorageDirectory()
	                                              + "/tencent/";
	private static final String TAG = LogZipper.class.getSimpleName();

    /**
     * With storage mounted, returns the archive path even when there were no logs, and null if
     * zipping failed. Otherwise returns null unless the private archive was written.
     */
    public static String zipLogs(Context context, String fileName) {
	    if (TextUtils.isEmpty(fileName)) {
		    fileName = "log";
	    }
	    // Strips one ".zip" suffix, so "logs" and "logs.zip" both produce ROOT_DIR + "logs.zip".
	    if (fileName.endsWith(".zip")) {
		    fileName = fileName.substring(0, fileName.length() - 4);
	    }
        String attachment = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        attachment = ROOT_DIR + fileName + ".zip";
	        File zipFile = new File(attachment);
	        // The old archive is removed first, so an empty log directory leaves no stale archive
	        // behind.
	        if (zipFile.exists()) {
		        zipFile.delete();
	        }
	        try {
		        String[] files = listLogFiles();
		        if (files != null) {
			        ZipUtils.zipFiles(files, attachment);
		        }
	        } catch (IOException e) {
		        attachment = null;
	        }
        } else {
            try {
                String files[] = listLogFiles();
	            if (files != null) {
                    // MODE_PRIVATE overwrites any earlier log.zip. fileName is ignored on this
                    // branch.
                    ZipUtils.zipFiles(files,context.openFileOutput("log.zip", Context.MODE_PRIVATE));
                    // the archive is always written to the private "log.zip"
                    attachment =  context.getFilesDir().getPath() + File.separator + "log.zip";
                }
            } catch (IOException ex) { }
        }
	    return attachment;
    }

    private static String[] listLogFiles() {
        // list() returns null if the directory is missing or unreadable. An empty directory also
        // yields null.
        String files[] = (new File(LogPaths.LOG_PATH)).list();
        if (files == null) {
            return null;
        }
        for(int index=0; index < files.length; ++index) {
            files[index] = LogPaths.LOG_PATH + "/" + files[index];
        }
        return files.length <= 0 ? null : files;
    }

}
