/*
 * Activity and window helpers layered on AppUtils: setScreenBrightness sets window brightness from
 * the system mode and the app's PhotoSettings, getVersion and isEnglish read package and locale
 * data, and the activity checks guard work on a finishing activity or under the platform's
 * automated tester. addToMediaStore and updateThumbnail reuse the media store insert and
 * Uri-to-path lookup of AppUtils to register a saved picture and show it scaled down in the review
 * thumbnail.
 */
package com.tencent.camera.tool.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.camera.PhotoSettings;
import com.tencent.qqcamera.R;

import java.io.File;

public class SystemUtils extends AppUtils
{
    private static float scaleFactor = 1.0F;
    private static int[] sizeBuffer = new int[2];
    public static String logPrefix = "CrashLog-";
    public static int maxLogFiles = 20;
    public static String logSeparator = "$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$";
    private static final String[] dataProjection = { "_data" };

    /**
     * Runs in order: auto mode first forces 0.7 and applies it, then the app setting either keeps
     * 0.7 or copies the system level, and the result is applied again.
     */
    public static void setScreenBrightness(Window window, ContentResolver resolver)
    {
        // When the system mode setting is missing, it counts as manual.
        boolean autoBrightness = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System.getInt(
                resolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (autoBrightness == true)
        {
            WindowManager.LayoutParams wLayoutParams = window.getAttributes();
            wLayoutParams.screenBrightness = 0.7f;
            window.setAttributes(wLayoutParams);
        }
        Boolean use70Percent = (Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.screenBrightnessKey);
        // Fetched again after the first setAttributes, so this step starts from what was already
        // applied.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (use70Percent.booleanValue())
        {
            layoutParams.screenBrightness = 0.7f;
        }
        else
        {
            try
            {
                // System brightness runs from 0 to 255, window brightness from 0 to 1; e.g. 128
                // becomes about 0.502.
                float brightness = Settings.System.getInt(resolver, "screen_brightness") / 255.0F;
                layoutParams.screenBrightness = brightness;
            }
            catch (Settings.SettingNotFoundException e)
            {
                // When the system value is missing, the window keeps the brightness it already
                // had, which is 0.7 if auto mode set it.
                e.printStackTrace();
            }
        }
        window.setAttributes(layoutParams);
    }

    /**
     * versionName of the app's own package, or null when the package manager cannot find it.
     */
    public static String getVersion(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String version = null;
        try
        {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isEnglish(Context context)
    {
        // getLanguage gives only the language code, so en_US and en_GB both count as English.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if ((language != null) && (language.equals("en")))
            return true;
        return false;
    }

    /** An activity that is gone or finishing takes no more output. */
    public static boolean isActivityValid(Activity activity)
    {
        return activity != null && !activity.isFinishing();
    }

    /** Effects are applied on the activity's screen, so only while it is valid. */
    public static boolean canApplyEffect(Activity activity)
    {
        return isActivityValid(activity);
    }

    /** Features that open further screens are held back while an automatic tester drives the app. */
    public static boolean isBlocked(Activity activity)
    {
        // The activity argument is not consulted; the answer depends only on the platform's monkey
        // flag.
        return ActivityManager.isUserAMonkey();
    }

    /** Lists a picture that was written to a file in the media store; content Uris are already there. */
    public static Uri addToMediaStore(Context context, Uri uri)
    {
        // A file Uri yields the new content Uri, or null when the insert fails.
        if (!"file".equals(uri.getScheme()))
            return uri;
        return insertImageIntoMediaStore(context, new File(uri.getPath()));
    }

    /** Shows the picture at uri, scaled down, in the review thumbnail. */
    public static void updateThumbnail(Activity activity, Uri uri)
    {
        ImageView thumbnail = (ImageView) activity.findViewById(R.id.review_thumbnail_inner);
        // Needs both the thumbnail view in the activity's layout and a resolvable file path;
        // otherwise nothing changes.
        String path = getPathFromUri(activity, uri);
        if (thumbnail == null || path == null)
            return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample until the longer edge fits in 256 pixels: 4000x3000 goes 1, 2, 4, 8,
        // 16 and stops at 16, since 4000/16 is 250.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 256)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If the bounds pass failed, both edges are -1, the loop never ran and this decode's null
        // result leaves the thumbnail as it was.
        if (bitmap != null)
            thumbnail.setImageBitmap(bitmap);
    }
}
