/*
 * Static helpers that gather install and device details: the telephony ID, package versions,
 * installation checks, display metrics, the external files path and free space. Most lookups that
 * can fail catch the exception and return a default (empty string, 0, null or false) instead of
 * throwing. hasEnoughSpace builds on getAvailableBytes, and DownloadTask calls it before writing a
 * download. Methods that take a Context need a valid one, and the rest read Build or Environment
 * directly.
 */
package com.tencent.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.camera.tool.util.SdkVersion;

import java.io.File;

/**
 * <p>
 * 软件主要安装信息采集类
 * </p>
 */
public class AppInstallChecker {

    private static final String TAG = AppInstallChecker.class.getSimpleName();

    public static String getImei(final Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a SecurityException when the telephony permission is not
            // granted, is caught. A null or empty ID also leaves the "" default.
            String tmpImei = telephonyManager.getDeviceId();

            if (!TextUtils.isEmpty(tmpImei)) {
                imei = tmpImei;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return imei;
    }

    /**
     * 获取应用的外部文件目录，取不到时按包名拼出路径
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalFilesDirectory(Context context) {
        File filesDir = null;
        // Before API 8 the platform method cannot be called, so only the fallback path applies.
        if (SdkVersion.isAtLeastApi8()) {
            filesDir = context.getExternalFilesDir(null);
        }
        // This is also reached when getExternalFilesDir returns null, for example when shared
        // storage is unavailable. The fallback File is only built here, not created on disk.
        if (filesDir == null) {
            final String filesDirPath = "/Android/data/"
                    + context.getPackageName() + "/files/";
            filesDir = new File(
                    Environment.getExternalStorageDirectory().getPath()
                            + filesDirPath);
        }
        return filesDir;
    }

    /**
     * 获取指定context的屏幕密度
     */
    public static float getDisplayDensity(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        return displayMetrics.density;
    }

    /**
     * 获取设备型号，空格替换为下划线
     */
    public static String getDeviceModel() {
        String result = Build.MODEL;
        if (!TextUtils.isEmpty(result)) {
            // replaceAll takes a regex, and a single space matches literally, so "A B" becomes
            // "A_B". A null or empty model is returned unchanged.
            result = result.replaceAll(" ", "_");
        }
        return result;
    }

    /**
     * 获取OS版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取屏幕densityDpi
     */
    public static int getDensityDpi(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        return displayMetrics.densityDpi;
    }

    /**
     * 获取分辨率
     */
    public static String getScreenResolution(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        final int h = displayMetrics.heightPixels;
        final int w = displayMetrics.widthPixels;
        // Height comes first, so a display 1080 wide and 1920 tall gives "1920X1080"; both values
        // follow the current orientation.
        return h + "X" + w;
    }

    /**
     * 获取版本号
     */
    public static int getAppVersionCode(final Context context) {
        // Stays 0 when the package lookup throws.
        int versionCode = 0;
        try {
            final PackageInfo pkg = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            versionCode = pkg.versionCode;
        } catch (final Exception e) {
        }
        return versionCode;
    }

    /**
     * 获取应用版本号，为字符串类型
     * 
     * @param context
     * @return 应用版本号
     */
    public static String getAppVersionName(final Context context) {
        // Stays null, not an empty string, when the lookup throws, so callers must handle null.
        String versionName = null;
        try {
            final PackageInfo pkg = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = pkg.versionName;
        } catch (final Exception e) {
        }
        return versionName;
    }

    /**
     * 判断文件系统是否有可供filesize大小的空间
     * 
     * @param filesize 文件大小
     * @return true表示空间足够，否则表示空间不够
     */
    public static boolean hasEnoughSpace(final long filesize) {
        final String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        final long availableSize = getAvailableBytes(new StatFs(path));

        // The comparison is strict, so free space equal to filesize counts as not enough. A
        // negative filesize, such as an unknown content length of -1, passes for any non-negative
        // free space.
        return availableSize > filesize;

    }

    /**
     * 获取StatFs的可用字节数
     * 
     * @param statFs 文件系统状态
     * @return 当前可用字节数
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableBytes(final StatFs statFs) {
        long size = 0;
        // From API 18 on, StatFs reports available bytes directly as a long.
        if (SdkVersion.isAtLeastApi18()) {
            size = statFs.getAvailableBytes();
        } else {
            // The cast to long comes before the multiply because the int product can overflow; for
            // example, 1000000 blocks of 4096 bytes is 4096000000, above Integer.MAX_VALUE.
            size = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        }
        return size;
    }

    /**
     * 判断本机上包名为packageName的包是否已安装
     * 
     * @param context
     * @param packageName
     * @return 如果已安装，返回true，否则返回false
     */
    public static boolean isInstalled(final Context context,
            final String packageName) {
        boolean result = false;
        PackageInfo info = null;
        try {
            // Only NameNotFoundException is caught; it is the expected outcome for an absent
            // package and maps to false.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        result = (info != null);
        return result;
    }

    /**
     * 判断某个包名的应用程序版本是否在给定版本号之上
     */
    public static boolean isInstalledWithMinVersion(final Context context,
            final String packageName, final int versionCode) {
        boolean result = false;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        // The check is inclusive, so an installed versionCode equal to the given one passes; an
        // absent package fails.
        result = (info != null) && (info.versionCode >= versionCode);
        return result;
    }

    /**
     * This and downloadDir are public and mutable. Both are initialised from StorageUtils.appDir
     * when this class first loads, so a later change to appDir does not reach them.
     */
    public static String defaultConfig = StorageUtils.appDir;

    /** Where downloaded APKs are saved. */
    public static String downloadDir = StorageUtils.appDir + File.separator + "download";
}
