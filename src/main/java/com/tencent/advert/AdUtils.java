/*
 * Static helpers for the ad flow. They manage the on-disk picture cache under an "opad" folder,
 * keep the last show time and the ad version in preferences, and run the install, time and period
 * checks used by AdDialogManager. A show time of -1 means "never shown".
 */
package com.tencent.advert;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.util.AppContext;
import com.tencent.util.AppInstallChecker;
import com.tencent.camera.tool.util.DateUtil;
import com.tencent.util.DownloadListener;
import com.tencent.util.DownloadTask;
import com.tencent.util.NetworkUtil;
import com.tencent.util.PrefsUtil;

import java.io.File;
import java.util.Date;

public class AdUtils {
	public static final String TAG = AdUtils.class.getSimpleName();

	public static boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(AppContext.getContext());
	}

	public static boolean isAdCached(String url) {
		boolean isCached = true;
		if (!TextUtils.isEmpty(url) && !url.startsWith("local://") && !url.equalsIgnoreCase("NULL")
				&& !url.equalsIgnoreCase("NONE")) {
			File dir = getCacheDir();
			String fileName = getFileName(url);
			if (!TextUtils.isEmpty(fileName)) {
				File image = new File(dir.getAbsolutePath(), fileName);
				if (!image.exists()) {
					isCached = false;
				}
			}
		}

		return isCached;
	}

	/**
	 * Returns false when endTime does not parse, so an ad with a bad end time is never shown.
	 * Otherwise it returns true only while now is before the end time.
	 */
	public static boolean isWithinTime(String startTime, String endTime) {
		Date end = DateUtil.parseDate(endTime);
		Date current = new Date();
		return end != null && (current.before(end));
	}

	/**
	 * A stored time of -1 counts as elapsed. Period 1 needs more than 86,400,000 ms (24 hours)
	 * since the last show, and period 2 needs more than 172,800,000 ms (48 hours). For example,
	 * with period 1 and a last show 25 hours ago, 90,000,000 > 86,400,000 gives true. Any other
	 * period gives false once a show time exists.
	 */
	public static boolean isPeriodElapsed(int period) {
		boolean result = false;
		long lastTime = getShowTime();
		if (lastTime != -1) {
			long time = System.currentTimeMillis();
			switch (period) {
			case 1:
				result = time - lastTime > 86400000l;
				break;
			case 2:
				result = time - lastTime > 172800000l;
				break;
			case 0:
				result = false;
			default:
				break;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * True only if the package is installed with versionCode at or above version. With version 0,
	 * any installed copy counts; a package that is not found gives false.
	 */
	public static boolean isInstalledAtLeast(Context context, String pkgName, int version) {
		boolean isInstalled = false;
		PackageInfo pkgInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			pkgInfo = packageManager.getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pkgInfo != null && version <= pkgInfo.versionCode) {
			isInstalled = true;
		}
		return isInstalled;
	}

	public static void recordShowTime(Context context) {
		PrefsUtil.putLongPref("op_advertisement_show_time", System.currentTimeMillis());
	}

	/**
	 * Resetting to -1 lets the next ad show at once, whatever its period.
	 */
	public static void clearShowTime() {
		PrefsUtil.putLongPref("op_advertisement_show_time", -1L);
	}

	public static long getShowTime() {
		return PrefsUtil.getLong("op_advertisement_show_time", -1);
	}

	public static void saveAdVersion(int version) {
		PrefsUtil.putInt("op_advertisement_version", version);
	}

	public static int getSavedVersion() {
		return PrefsUtil.getInt("op_advertisement_version", -1);
	}

	/**
	 * Takes the text after the last "/", so "ads/banner.png" gives "banner.png". It returns null
	 * when there is no "/" or the URL ends with one.
	 */
	public static String getFileName(String url) {
		int index = url.lastIndexOf("/");
		String fileName = null;
		if (index != -1 && index != url.length() - 1) {
			fileName = url.substring(index + 1);
		}
		return fileName;
	}

	/**
	 * Removes any old file first, then writes the new one on a new thread. The listener receives
	 * the task's callbacks.
	 */
	public static void downloadImage(String imageURL, DownloadListener listener) {
		deleteCachedImage(imageURL);
		new Thread(new DownloadTask(imageURL, getCacheDir().getPath(), getFileName(imageURL), listener, false)).start();
	}

	/**
	 * Returns null for sentinel URLs, unnamed URLs and files not yet cached. Otherwise it returns
	 * whatever BitmapFactory decodes.
	 */
	public static Bitmap loadBitmap(String imageUrl) {
		Bitmap bmp = null;
		if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("local://") && !imageUrl.equalsIgnoreCase("NULL")
				&& !imageUrl.equalsIgnoreCase("NONE")) {
			String filename = getFileName(imageUrl);
			if (!TextUtils.isEmpty(filename)) {
				File file = new File(getCacheDir().getPath(), filename);
				if (file.exists()) {
					bmp = BitmapFactory.decodeFile(file.getPath());
				}
			}
		}

		return bmp;
	}

	/**
	 * Prefers the external app files folder and falls back to internal storage, creating "opad"
	 * inside the chosen one. It returns null only when neither base folder is available.
	 */
	private static File getCacheDir() {
		File file = AppInstallChecker.getExternalFilesDirectory(AppContext.getContext());
		if (file == null) {
			File tmpFile = AppContext.getContext().getFilesDir();
			if (tmpFile == null) {
				file = null;
			} else {
				file = new File(tmpFile.getPath() + File.separator + "opad");
				if (!file.exists()) {
					file.mkdirs();
				}
			}

		} else {
			file = new File(file.getPath() + File.separator + "opad");
			if (!file.exists()) {
				file.mkdirs();
			}
		}

		return file;
	}

	public static void deleteCachedImage(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			String fileName = getFileName(imageUrl);
			File f = new File(getCacheDir(), fileName);
			try {
				if (f.exists()) {
					f.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
