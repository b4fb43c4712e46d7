package com.tencent.gallery.util;

import android.os.Environment;

import com.tencent.camera.tool.util.StorageUtil;

/**
 * Bucket ids of the gallery's folders. A bucket id is the decimal hash of the folder's
 * lower-cased path, as the media store makes them. The camera folder (DCIM/Camera) is the main
 * bucket; favourites and the private album are virtual folders of their own.
 */
public class BucketConfig {
    public static final String FAVORITE_FOLDER_PATH = "/favorite";
    private static final String SECURE_FOLDER_PATH = "/secure";

    public static final String TAG_BUCKET_ID = bucketKey(FAVORITE_FOLDER_PATH);
    public static final String SECURE_BUCKET_ID = bucketKey(SECURE_FOLDER_PATH);
    public static final String favoriteBucketKey = TAG_BUCKET_ID;
    public static final String privateBucketKey = SECURE_BUCKET_ID;

    /** Sort of the folder list: 0 by name, 1 by time. */
    public static long sSortMode = 0;

    public static String MAIN_FOLDER_PATH;
    public static String MAIN_BUCKET_ID;
    public static String SPECIAL_BUCKET_ID;
    public static String CAMERA_BUCKET_ID;
    public static String BUCKET_ID;
    public static String LOCAL_IMAGE_BUCKET_ID;
    public static String bucketId;
    public static String defaultBucket;
    public static String photoBucketKey;

    static {
        init();
    }

    public static String bucketKey(String folderPath) {
        return String.valueOf(folderPath.toLowerCase().hashCode());
    }

    /** Works the camera folder's bucket out again from the current storage (the one the settings chose). */
    public static synchronized void init() {
        MAIN_FOLDER_PATH = StorageUtil.detectStoragePath() + "/" + Environment.DIRECTORY_DCIM + "/Camera";
        MAIN_BUCKET_ID = bucketKey(MAIN_FOLDER_PATH);
        SPECIAL_BUCKET_ID = MAIN_BUCKET_ID;
        CAMERA_BUCKET_ID = MAIN_BUCKET_ID;
        BUCKET_ID = MAIN_BUCKET_ID;
        LOCAL_IMAGE_BUCKET_ID = MAIN_BUCKET_ID;
        bucketId = MAIN_BUCKET_ID;
        defaultBucket = MAIN_BUCKET_ID;
        photoBucketKey = MAIN_BUCKET_ID;
    }

    public static void refresh() {
        init();
    }
}
