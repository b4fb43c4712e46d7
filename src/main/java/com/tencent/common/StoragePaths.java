/*
 * Builds well-known folder paths under the storage root, turns each path into a string key from
 * the lower-cased path's hashCode, and maps keys to preset display names. The static initializers
 * run top to bottom: paths and keys are set first, then folderNames is created, then
 * initFolderNames fills it, reading screenshotKey. refreshPaths repeats both steps after the
 * storage root changes.
 */
package com.tencent.common;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.gallery.util.BucketConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于管理SD卡上的重要路径
 */
public class StoragePaths {
    public static String downloadDir; //下载目录
    public static String screenshotDir; //截图目录
    public static String androidDataDir; //Android/data目录
    public static String androidDataKey; //Android/data路径的key
    public static String downloadKey; //下载路径的key
    public static String screenshotKey; //截图路径的key

    public static final String otherFolderKey = hashKey("/all_others"); //其它文件夹路径的key

    private static ArrayList itemListA = new ArrayList();
    private static ArrayList itemListB = new ArrayList();

    static {
        downloadDir = AppQueueNode.getStoragePath() + "/download";
        screenshotDir = AppQueueNode.getStoragePath() + "/" + android.os.Environment.DIRECTORY_PICTURES + "/Screenshots";
        androidDataDir = AppQueueNode.getStoragePath() + "/Android/data";
        androidDataKey = hashKey(androidDataDir);
        downloadKey = hashKey(downloadDir);
        screenshotKey = hashKey(screenshotDir);
    }

    /**
     * Lower-casing first makes "/Download" and "/download" give the same key; the result is the
     * decimal text of an int, possibly negative, and input must be non-null.
     */
    public static String hashKey(String input) {
        return String.valueOf(input.toLowerCase().hashCode());
    }

    public static void refreshPaths() {
        downloadDir = AppQueueNode.getStoragePath() + "/download";
        screenshotDir = AppQueueNode.getStoragePath() + "/" + android.os.Environment.DIRECTORY_PICTURES + "/Screenshots";
        androidDataDir = AppQueueNode.getStoragePath() + "/Android/data";
        androidDataKey = hashKey(androidDataDir);
        downloadKey = hashKey(downloadDir);
        screenshotKey = hashKey(screenshotDir);

        // Must run after the keys are recomputed, because it stores the new screenshotKey.
        initFolderNames();
    }

    private static Map folderNames = new HashMap<String, String>();

    static {
        initFolderNames();
    }

    static void initFolderNames() {

        String sdcardRoot = AppQueueNode.getStoragePath();
        // Clearing first drops keys built from an old storage root when the paths are refreshed.
        folderNames.clear();
        folderNames.put(BucketConfig.photoBucketKey, "照片");
        folderNames.put(BucketConfig.privateBucketKey, "私密相册");

        folderNames.put(BucketConfig.favoriteBucketKey, "收藏");
        folderNames.put(StoragePaths.screenshotKey, "截图");

        // Each app save folder is keyed with hashKey in the same way, so getFolderName matches any
        // key computed from the same path.
        folderNames.put(hashKey(sdcardRoot + "/Tencent/mobileQQ/ImgSave"), "手机QQ");
        folderNames.put(hashKey(sdcardRoot + "/Tencent/weibo/save"), "腾讯微博");
        folderNames.put(hashKey(sdcardRoot + "/sina/weibo/save"), "新浪微博");
        folderNames.put(hashKey(sdcardRoot + "/Tencent/MicroMsg/Camera"), "微信");

        folderNames.put(hashKey(sdcardRoot + "/QQBrowser/Download/图片"), "QQ浏览器图片");
        folderNames.put(hashKey(sdcardRoot + "/QQBrowser/Download"), "QQ浏览器下载");
        folderNames.put(hashKey(sdcardRoot + "/Tencent/QzonePic"), "QQ空间");
        folderNames.put(hashKey(sdcardRoot + "/Renren/image"), "人人");
        folderNames.put(hashKey(sdcardRoot + "/Tencent/QQPlayerSavePic"), "QQ影音");
        folderNames.put(hashKey(sdcardRoot + "/MIUI/screen_cap"), "截图");
    }

    public static boolean containsFolder(String key) {
        return folderNames.containsKey(key);
    }

    /**
     * Works because keys are the decimal text of an int hash, so passing that int back rebuilds
     * the same string.
     */
    public static String getFolderNameById(int id) {
        return (String) folderNames.get(String.valueOf(id));
    }

    /**
     * 根据文件夹的key返回预设的文件夹名字
     *
     * @param bucketKey 文件夹路径的key
     * @return 文件夹名字
     */
    public static String getFolderName(String bucketKey) {
        return (String) folderNames.get(bucketKey);
    }

    /**
     * Returns the shared static list itself, so a change made by one caller is seen by every other
     * caller.
     */
    public static ArrayList getItemListA() {
        return itemListA;
    }

    public static ArrayList getItemListB() {
        return itemListB;
    }
}
