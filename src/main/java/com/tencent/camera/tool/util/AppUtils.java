/*
 * Static camera helpers for saving captured pictures and finding them again: saveJpeg writes a
 * JPEG named from the capture time and insertImageIntoMediaStore registers it, while
 * getPathFromUri turns a Uri back into a file path. decodeBytesScaled and calculateSampleSize
 * decode encoded bytes at a reduced sample size, retrying coarser after running out of memory,
 * then rotate the result. Other methods build the camera directory from the public DCIM folder
 * name, check free space, read display size and inspect recent tasks to find the app the user came
 * from.
 */
package com.tencent.camera.tool.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;

import com.tencent.CloudService.CloudUtil;
import com.tencent.camera.tool.AppQueueNode;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.common.ImageNameGenerator;
import com.tencent.common.ImageUtil;
import com.tencent.storage.StorageInfo;
import com.tencent.report.StatisticsReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class AppUtils
{
    /**
     * Computed once at class load from the last segment of the public DCIM directory path, e.g.
     * DCIM for a path ending in /DCIM; DCIM is also the fallback.
     */
    public static final String dcimFolderName = getDcimFolderName();
    /**
     * Package names compared case-insensitively with the most recent task that is not the camera,
     * in isRecentSharingTarget.
     */
    private static String[] sharingPackages = { "com.tencent.mobileqq", "com.tencent.mm", "com.tencent.qq", "com.tencent.WBlog", "com.sina.weibo", "com.tencent.qqphonebook", "com.qzone" };

    private static String getDcimFolderName()
    {
        String ret = "DCIM";
        String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        String[] path;
        if (null != baseDir)
        {
            path = baseDir.split("/");
            if (path.length > 0)
                ret = path[(path.length - 1)];
        }
        return ret;
    }

    /**
     * Fields joined with a pipe: manufacturer, model, reporter version, OS release, a fixed build
     * string and the MAC address from CloudUtil.
     */
    public static String getDeviceInfo(Context context)
    {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + StatisticsReporter.CURRENT_VERSION + "|" + Build.VERSION.RELEASE + "|" + "V1_AND_MPC_3.5.1_84_LQW_A" + "|" + CloudUtil.getMacAddress(context);
    }

    public static String getPathFromUri(Context context, Uri uri)
    {
        if ((context == null) || (uri == null))
            return null;
        String path = uri.getPath();
        // A Uri whose path names an existing file is answered without a query.
        if ((path != null) && (new File(path).exists()))
            return path;
        // Otherwise the content provider is asked for its _data column; the cursor is closed in
        // finally, also when the query throws and null is returned.
        String[] projection = { "_data" };
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                int column_index = cursor.getColumnIndex("_data");
                if (column_index != -1)
                    path = cursor.getString(column_index);
            }
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        // When no row or no _data column is found, the Uri's own path is returned even though no
        // file exists there.
        return path;
    }

    public static String getCameraDirectory()
    {
        // Storage root from AppQueueNode, then the DCIM folder name and Camera, e.g. root plus
        // /DCIM/Camera.
        return AppQueueNode.getStoragePath() + "/" + dcimFolderName + "/Camera";
    }

    public static boolean hasEnoughSpace(int requiredBytes)
    {
        // Keeps 512000 bytes in reserve: requiredBytes 1000000 needs more than 1512000 available
        // bytes.
        return StorageInfo.getAvailableBytes() > 512000 + requiredBytes;
    }

    public static void ensureCameraDirectory()
    {
        File dir = new File(getCameraDirectory());
        if (!dir.exists())
            dir.mkdirs();
    }

    public static Uri saveJpeg(Context context, Bitmap bitmap, long timeMillis, String dir)
    {
        File image = new File(dir + "/" + ImageNameGenerator.nextName(timeMillis) + ".jpg");
        // An existing file of the same name is deleted so createNewFile can succeed; if creation
        // still fails, null is returned and nothing is registered.
        if (image.exists())
            image.delete();
        FileOutputStream outputStream = null;
        try
        {
            if (!image.createNewFile())
                return null;
            outputStream = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Runs on success and on the IOException path, so the stream is never left open.
            AppReferenceCache.closeSilently(outputStream);
        }
        // Reached only after the JPEG was written; yields null if the media store insert fails.
        return insertImageIntoMediaStore(context, image);
    }

    /**
     * Registers an existing JPEG file with the media store and returns its content Uri, or null
     * when the insert throws.
     */
    public static Uri insertImageIntoMediaStore(Context context, File image)
    {
        long now = System.currentTimeMillis();
        long nowSec = System.currentTimeMillis() / 1000L;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("title", image.getName());
        values.put("_display_name", image.getName());
        values.put("mime_type", "image/jpeg");
        // datetaken is in milliseconds while date_modified and date_added are in seconds; the two
        // clock reads can differ slightly.
        values.put("datetaken", Long.valueOf(now));
        values.put("date_modified", Long.valueOf(nowSec));
        values.put("date_added", Long.valueOf(nowSec));
        values.put("orientation", Integer.valueOf(0));
        values.put("_data", image.getAbsolutePath());
        values.put("_size", Long.valueOf(image.length()));
        if (0.0D != 0.0D || 0.0D != 0.0D)
        {
            values.put("latitude", Double.valueOf(0.0D));
            values.put("longitude", Double.valueOf(0.0D));
        }
        Uri uri = null;
        try
        {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Nothing is copied when the path cannot be resolved, and clipboard errors are swallowed.
     */
    public static void copyPathToClipboard(Context context, Uri uri)
    {
        String inputPath = getPathFromUri(context, uri);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if ((inputPath != null) && (clipboard != null))
            try
            {
                clipboard.setText(inputPath);
            }
            catch (Exception e)
            {
            }
    }

    public static String getRecentOtherPackage(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 5 recent tasks, most recent first.
        List appList = am.getRecentTasks(5, 2);
        Iterator iterator = appList.iterator();
        while (iterator.hasNext())
        {
            ActivityManager.RecentTaskInfo ati = (ActivityManager.RecentTaskInfo) iterator.next();
            String packageName = ati.baseIntent.getComponent().getPackageName();
            // Returns the first package other than the camera app itself, compared
            // case-insensitively, or null when only the camera is listed.
            if ((packageName != null) && (!packageName.equalsIgnoreCase("com.tencent.qqcamera")))
                return packageName;
        }
        return null;
    }

    public static boolean isRecentSharingTarget(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List appList = am.getRecentTasks(5, 2);
        Iterator iterator = appList.iterator();
        while (iterator.hasNext())
        {
            ActivityManager.RecentTaskInfo ati = (ActivityManager.RecentTaskInfo) iterator.next();
            String packageName = ati.baseIntent.getComponent().getPackageName();
            if ((packageName != null) && (!packageName.equalsIgnoreCase("com.tencent.qqcamera")))
            {
                String[] packages;
                int j = (packages = sharingPackages).length;
                for (int i = 0; i < j; i++)
                    if (packages[i].equalsIgnoreCase(packageName))
                        return true;
                // Only the most recent foreign task decides: if it is not a sharing app the answer
                // is false without looking further.
                return false;
            }
        }
        return false;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display and returns widthPixels;
     * getScreenHeight does the same for heightPixels.
     */
    public static int getScreenWidth(Activity aThis)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        aThis.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int densityDPI = (int) (metrics.density * screenWidth);
        return screenWidth;
    }

    public static int getScreenHeight(Activity aThis)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        aThis.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int densityDPI = (int) (metrics.density * screenHeight);
        return screenHeight;
    }

    /**
     * Returns null for null or undecodable bytes; otherwise a bitmap sampled down from maxPixels
     * and rotated by orientation degrees.
     */
    public static Bitmap decodeBytesScaled(byte[] data, int maxPixels, int orientation, boolean isFlexibleQuality)
    {
        Bitmap result;
        if (data == null)
            return null;
        Bitmap bitmap = null;
        // -1 marks the first attempt, which computes the sample size; each later attempt doubles
        // it.
        int sampleSize = -1;
        while (true)
        {
            try
            {
                BitmapFactory.Options optionSrc = new BitmapFactory.Options();
                optionSrc.inJustDecodeBounds = true;
                // Bounds-only pass: fills outWidth and outHeight without allocating pixels,
                // repeated on every retry.
                BitmapFactory.decodeByteArray(data, 0, data.length, optionSrc);
                if ((optionSrc.mCancel) || (optionSrc.outWidth == -1) || (optionSrc.outHeight == -1))
                    return null;
                if (sampleSize == -1)
                {
                    // Halving continues until the sampled longer edge reaches 1000 pixels for
                    // flexible quality, 650 otherwise, so flexible quality can keep more detail.
                    if (isFlexibleQuality)
                        optionSrc.inSampleSize = calculateSampleSize(optionSrc.outWidth, optionSrc.outHeight, maxPixels, 1000);
                    else
                        optionSrc.inSampleSize = calculateSampleSize(optionSrc.outWidth, optionSrc.outHeight, maxPixels, 650);
                    sampleSize = optionSrc.inSampleSize;
                }
                else
                {
                    // calculateSampleSize can return 0, which the decoder treats as 1; Math.max
                    // makes the first retry use 2 instead of staying at 0.
                    sampleSize = Math.max(sampleSize, 1) << 1;
                    optionSrc.inSampleSize = sampleSize;
                }
                optionSrc.inJustDecodeBounds = false;
                optionSrc.inDither = false;
                optionSrc.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, optionSrc);
                break;
            }
            catch (OutOfMemoryError e)
            {
                // out of memory: try again with a doubled sample size
            }
        }
        // A rotation draws into a new bitmap and recycles the decoded one, so the caller holds
        // only the returned bitmap.
        if (orientation != 0)
        {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            result = ImageUtil.drawTransformed(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix);
            bitmap.recycle();
        }
        else
        {
            result = bitmap;
        }
        return result;
    }

    /**
     * Starts from the ratio of the longer edge to optimumSize, rounded up to a power of two when
     * at most 8 or to a multiple of 8 above that, then halves while the sampled longer edge stays
     * below maximumSize.
     */
    public static int calculateSampleSize(int width, int height, int optimumSize, int maximumSize)
    {
        int init = Math.max(width / optimumSize, height / optimumSize);
        int sample = 1;
        int tmp = 0;
        if (init <= 8)
        {
            // Smallest power of two not below init: init 5 gives 8, init 0 or 1 gives 1.
            for (tmp = sample; tmp < init; tmp <<= 1);
        }
        else
        {
            // Rounds up to a multiple of 8: init 13 gives 16, 17 gives 24.
            tmp = (init + 7) / 8 * 8;
        }
        // Example: 1200x900 with optimum 500 and maximum 1000 gives init 2; 1200/2 is 600, below
        // 1000, so tmp becomes 1, and 1200 is not, so 1 is returned; 800x600 under the same limits
        // halves down to 0.
        while (tmp > 0)
            if (Math.max(width / tmp, height / tmp) < maximumSize)
                tmp /= 2;
            else
                break;
        return tmp;
    }
}
