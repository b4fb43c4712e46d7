/*
 * Decides, each time the device is unlocked or connectivity changes, whether to post one
 * promotional notification and which one. The choices are tried in a fixed order: an operation
 * banner configured in the operation preferences, then PK, gallery, privacy and recommend prompts.
 * The first whose gate passes is posted, and the rest are skipped for that broadcast. Apart from a
 * banner whose configuration has just changed, each kind is shown at most once, tracked by a flag
 * in FilterRecordPrefs. The can-show checks share 24-hour spacing rules based on
 * NotificationHelper's stored record and on notification_show_time in the operation preferences,
 * so posting a banner delays every kind by at least a day.
 */
package com.tencent.camera;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.operation.BrowserActivity;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationReceiver.class.getSimpleName();
    /**
     * Recomputed from the operation preferences on every matching broadcast before it is read;
     * true only when a pending configuration update targets the notification area.
     */
    private boolean bannerConfigUpdated;

    public void onReceive(Context context, Intent intent) {
        try {
            // Any other action is ignored.
            if ("android.intent.action.USER_PRESENT".equals(intent.getAction()) ||
                    "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
                boolean showBanner = prefs.getBoolean("show_notification_banner", false);
                // MODE_MULTI_PROCESS, so values written by other processes are reread.
                SharedPreferences pref = context.getApplicationContext().getSharedPreferences("operation", Context.MODE_MULTI_PROCESS);
                // config_update_notification set with displayLocation notification or all marks a
                // fresh banner for the notification bar. The default location gallery, or any
                // other value, leaves it false.
                if (pref.getBoolean("config_update_notification", false)) {
                    String displayLocation = pref.getString("displayLocation", "gallery");
                    if ("notification".equals(displayLocation) || "all".equals(displayLocation)) {
                        this.bannerConfigUpdated = true;
                    } else {
                        this.bannerConfigUpdated = false;
                    }
                } else {
                    this.bannerConfigUpdated = false;
                }
                // A banner is posted when none has been shown yet or a new configuration asks for
                // one, and only if canShowBanner allows it. Otherwise the chain falls through to
                // the one-shot prompts below.
                if ((!showBanner || this.bannerConfigUpdated) && canShowBanner(context)) {
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence tickerText = context.getResources().getText(R.string.camera_label);
                    Notification notification = new Notification(R.drawable.mainicon_camera, tickerText, System.currentTimeMillis());
                    CharSequence contentTitle = context.getResources().getText(R.string.camera_label);
                    // CameraActivity stays the target when actionType is anything other than
                    // browser or app. It also stays when actionType is app but market is not
                    // market and the package or class name is empty.
                    Intent notificationIntent = new Intent(context, CameraActivity.class);
                    String actionType = pref.getString("actionType", null);
                    // The stored info text is the notification body and, for the browser target,
                    // also an extra; the PK tip string is the fallback.
                    String info = pref.getString("info", context.getString(R.string.notification_tip_pk));
                    if ("browser".equals(actionType)) {
                        notificationIntent = new Intent(context, BrowserActivity.class);
                        notificationIntent.putExtra("browser_title", pref.getString("title", null));
                        notificationIntent.putExtra("operation_type", "banner");
                        notificationIntent.putExtra("targetUrl", pref.getString("targetUrl", context.getString(R.string.default_home_page)));
                        notificationIntent.putExtra("info", info);
                    } else if ("app".equals(actionType)) {
                        String market = pref.getString("market", null);
                        String packageName = pref.getString("packageName", null);
                        String className = pref.getString("className", null);
                        // market set to market opens a store search for the app's name. Otherwise
                        // both packageName and className must be non-empty to launch that
                        // component directly as a launcher activity.
                        if ("market".equals(market)) {
                            Uri uri = Uri.parse("market://search?q=" + context.getString(R.string.about_string_name));
                            notificationIntent = new Intent("android.intent.action.VIEW", uri);
                        } else if (!(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className))) {
                            notificationIntent = new Intent("android.intent.action.MAIN");
                            notificationIntent.addCategory("android.intent.category.LAUNCHER");
                            notificationIntent.setComponent(new ComponentName(packageName, className));
                        }
                    } else if ("feature".equals(actionType)) {
                    }
                    // This extra is added to whichever intent was chosen, including browser, store
                    // and other-app targets.
                    notificationIntent.putExtra("IsGoToFackPk", 1);
                    // Request code 0 with no flags: if a matching PendingIntent already exists,
                    // Android reuses it with its earlier extras.
                    notification.setLatestEventInfo(context, contentTitle, info, PendingIntent.getActivity(context, 0, notificationIntent, 0));
                    // Tapping removes the notification.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // All five kinds post with id 1, so a new notification replaces whichever of
                    // them is still showing.
                    nm.notify(1, notification);
                    prefs.putBoolean("show_notification_banner", true);
                    prefs.save();
                    SharedPreferences.Editor editor = pref.edit();
                    // Clearing the update flag stops the same configuration from posting again.
                    // Because show_notification_banner is now true, only a new update can bring
                    // the banner back.
                    if (this.bannerConfigUpdated) {
                        editor.putBoolean("config_update_notification", false);
                    }
                    // Every can-show method checks this timestamp, so a posted banner blocks all
                    // kinds for at least 24 hours.
                    editor.putLong("notification_show_time", System.currentTimeMillis());
                    editor.commit();
                } else if (!prefs.getBoolean("show_notification_pk", false) && canShowPkNotification(context)) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence tickerText = context.getResources().getText(R.string.camera_label);
                    long now = System.currentTimeMillis();
                    Notification notification = new Notification(R.drawable.mainicon_camera, tickerText, now);
                    CharSequence contentTitle = context.getResources().getText(R.string.camera_label);
                    CharSequence contentText = context.getResources().getText(R.string.notification_tip_pk);
                    Intent notificationIntent = new Intent(context, CameraActivity.class);
                    notificationIntent.putExtra("IsGoToFackPk", 1);
                    notification.setLatestEventInfo(context, contentTitle, contentText, PendingIntent.getActivity(context, 0, notificationIntent, 0));
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(1, notification);
                    prefs.putBoolean("show_notification_pk", true);
                    prefs.save();
                    // Non-banner kinds record their time through NotificationHelper rather than in
                    // the operation preferences.
                    NotificationHelper.getInstance(context).updateShowNotificationTime();
                    StatisticsReporter reporter = StatisticsReporter.getInstance();
                    reporter.reportTimeEvent(187);
                } else if (!prefs.getBoolean("show_notification_gallery", false) && canShowGalleryNotification(context)) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence tickerText = context.getResources().getText(R.string.gallery_album);
                    long now = System.currentTimeMillis();
                    Notification notification = new Notification(R.drawable.gallery_icon, tickerText, now);
                    notification.setLatestEventInfo(context, context.getResources().getText(R.string.gallery_album), context.getResources().getText(R.string.notification_tip_gallery), PendingIntent.getActivity(context, 0, new Intent(context, Gallery.class), 0));
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(1, notification);
                    prefs.putBoolean("show_notification_gallery", true);
                    prefs.save();
                    NotificationHelper.getInstance(context).updateShowNotificationTime();
                    StatisticsReporter reporter = StatisticsReporter.getInstance();
                    reporter.reportTimeEvent(161);
                } else if (!prefs.getBoolean("show_notification_yinsi", false) && canShowPrivacyNotification(context)) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence tickerText = context.getResources().getText(R.string.gallery_album);
                    long now = System.currentTimeMillis();
                    Notification notification = new Notification(R.drawable.gallery_icon, tickerText, now);
                    CharSequence contentTitle = context.getResources().getText(R.string.gallery_album);
                    EncryptionHelper.getInstance(context);
                    if (EncryptionHelper.getValue(context) < 120) {
                        CharSequence contentText = context.getResources().getText(R.string.notification_tip_yinsi_download);
                        Intent notificationIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://download.example/j/app"));
                        notification.setLatestEventInfo(context, contentTitle, contentText, PendingIntent.getActivity(context, 0, notificationIntent, 0));
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(1, notification);
                        prefs.putBoolean("show_notification_yinsi", true);
                        prefs.save();
                        NotificationHelper.getInstance(context).updateShowNotificationTime();
                        StatisticsReporter reporter = StatisticsReporter.getInstance();
                        reporter.reportTimeEvent(162);
                    } else if (EncryptionHelper.getInstance(context).getStatus() == 1) {
                        CharSequence contentText = context.getResources().getText(R.string.notification_tip_yinsi_kaitong);
                        Intent notificationIntent = new Intent(context, Gallery.class);
                        notificationIntent.putExtra("kai_tong_yinsi", true);
                        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent for
                        // Gallery, such as one left by the gallery prompt, take the kai_tong_yinsi
                        // extra instead of keeping its old extras.
                        notification.setLatestEventInfo(context, contentTitle, contentText, PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(1, notification);
                        prefs.putBoolean("show_notification_yinsi", true);
                        prefs.save();
                        NotificationHelper.getInstance(context).updateShowNotificationTime();
                        StatisticsReporter reporter = StatisticsReporter.getInstance();
                        reporter.reportTimeEvent(162);
                    }
                } else if (!prefs.getBoolean("show_notification_tuijian", false) && canShowRecommendNotification(context)) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence tickerText = context.getResources().getText(R.string.camera_label);
                    long now = System.currentTimeMillis();
                    Notification notification = new Notification(R.drawable.mainicon_camera, tickerText, now);
                    CharSequence contentTitle = context.getResources().getText(R.string.camera_label);
                    CharSequence contentText = context.getResources().getText(R.string.notification_tip_tuijian);
                    // A plain-text SEND intent carrying the setting_tuijian string, so the user
                    // can pass the recommendation to another app.
                    Intent notificationIntent = new Intent("android.intent.action.SEND");
                    notificationIntent.setType("text/plain");
                    notificationIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.setting_tuijian));
                    notification.setLatestEventInfo(context, contentTitle, contentText, PendingIntent.getActivity(context, 0, notificationIntent, 0));
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(1, notification);
                    prefs.putBoolean("show_notification_tuijian", true);
                    prefs.save();
                    NotificationHelper.getInstance(context).updateShowNotificationTime();
                    StatisticsReporter reporter = StatisticsReporter.getInstance();
                    reporter.reportTimeEvent(170);
                }
            }
        } catch (Throwable e) {
            // Any failure, Errors included, is printed and swallowed, so onReceive always returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * All three gaps must be at least 86400000 ms (24 hours): since install, since the time
     * NotificationHelper records, and since the last banner in the operation preferences. That
     * last key defaults to 0, so a banner that was never shown passes. E.g. an install 23 hours
     * ago gives false.
     */
    private boolean canShowBanner(Context context) {
        NotificationHelper nh = NotificationHelper.getInstance(context);
        NotificationState state = nh.loadRecord();
        long now = System.currentTimeMillis();
        if (now - state.installTime >= 86400000 && now - state.showNotificationTime >= 86400000) {
            return now - context.getApplicationContext().getSharedPreferences("operation", Context.MODE_MULTI_PROCESS).getLong("notification_show_time", 0) >= 86400000;
        } else {
            return false;
        }
    }

    /**
     * The same three 24-hour gaps as the banner check, plus one since pkTime; any gap under a day
     * returns false, e.g. pkTime 10 hours ago.
     */
    private boolean canShowPkNotification(Context context) {
        NotificationHelper nh = NotificationHelper.getInstance(context);
        NotificationState state = nh.loadRecord();
        long now = System.currentTimeMillis();
        if (now - state.installTime < 86400000 || now - state.showNotificationTime < 86400000 || now - context.getApplicationContext().getSharedPreferences("operation", Context.MODE_MULTI_PROCESS).getLong("notification_show_time", 0) < 86400000 || now - state.pkTime < 86400000) {
            return false;
        }
        return true;
    }

    /**
     * Allowed only while both share and favorite are still 0. At least 24 hours must also have
     * passed since galleryStartTime, the recorded notification time and the last banner; install
     * time is not checked here.
     */
    private boolean canShowGalleryNotification(Context context) {
        NotificationHelper nh = NotificationHelper.getInstance(context);
        NotificationState state = nh.loadRecord();
        Time last = new Time("GMT+8");
        last.setToNow();
        int todayYear = last.year;
        int todayMonth = last.month;
        int todayDay = last.monthDay;
        if (state.share != 0 || state.favorite != 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - state.galleryStartTime < 86400000 || now - state.showNotificationTime < 86400000 || now - context.getApplicationContext().getSharedPreferences("operation", Context.MODE_MULTI_PROCESS).getLong("notification_show_time", 0) < 86400000) {
            return false;
        }
        return true;
    }

    /**
     * Needs 24-hour gaps since the recorded notification and since install. The hour in GMT+8 must
     * be 15 through 23 or 0 through 2: 14:30 fails, 01:10 passes. An encryption value of 120 or
     * more passes only with status 1, and the last banner must be at least a day old.
     */
    private boolean canShowPrivacyNotification(Context context) {
        NotificationHelper nh = NotificationHelper.getInstance(context);
        NotificationState state = nh.loadRecord();
        Time current = new Time("GMT+8");
        current.setToNow();
        long now = System.currentTimeMillis();
        if (now - state.showNotificationTime < 86400000 || now - state.installTime < 86400000 || !(current.hour >= 15 || current.hour <= 2)) {
            return false;
        }
        EncryptionHelper.getInstance(context);
        if (EncryptionHelper.getValue(context) >= 120 && EncryptionHelper.getInstance(context).getStatus() != 1) {
            return false;
        }
        long lastShowTime = context.getApplicationContext().getSharedPreferences("operation", Context.MODE_MULTI_PROCESS).getLong("notification_show_time", 0);
        if (now - lastShowTime < 86400000) {
            return false;
        }
        return true;
    }

    /**
     * Needs the usual 24-hour gaps since the recorded notification and since the last banner, then
     * more than 10 camera starts: 10 returns false, 11 returns true.
     */
    private boolean canShowRecommendNotification(Context context) {
        NotificationHelper nh = NotificationHelper.getInstance(context);
        NotificationState state = nh.loadRecord();
        Time current = new Time("GMT+8");
        current.setToNow();
        long now = System.currentTimeMillis();
        boolean recommendShown = false;
        if (now - state.showNotificationTime < 86400000 || now - context.getApplicationContext().getSharedPreferences("operation", Context.MODE_MULTI_PROCESS).getLong("notification_show_time", 0) < 86400000) {
            return false;
        }
        if (state.startCameraTimes > 10) {
            recommendShown = true;
        }
        return recommendShown;
    }
}
