/*
 * Handles message 1013 by recording the current GMT+8 date and wall-clock time in gallery.prefs,
 * under the same keys DailyReportCheck compares against. It then clears StatisticsReporter's
 * records and gallery.reportTask; other message codes are ignored.
 */
package com.tencent.gallery.app.imp;

import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import com.tencent.camera.NotificationHelper;
import com.tencent.report.StatisticsReporter;

class DailyReportHandler extends Handler {

    final Gallery gallery;

    DailyReportHandler(Gallery gallery) {
        super();
        this.gallery = gallery;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1013: {
                Time time = new Time("GMT+8");
                time.setToNow();
                int i = time.year;
                int j = time.month;
                int k = time.monthDay;
                // Stored as longs so DailyReportCheck can read them back with getLong; the month
                // is Time's zero-based month field.
                gallery.prefs.putLong("last_report_time_YEAR", i);
                gallery.prefs.putLong("last_report_time_month", j);
                gallery.prefs.putLong("last_report_time_day", k);
                gallery.prefs.putLong("last_report_time_long", System.currentTimeMillis());
                StatisticsReporter.getInstance().clearRecords(gallery);
                gallery.reportTask = null;
                // NotificationHelper's last report time is updated only while the
                // show_notification_gallery preference is false or unset.
                if (!gallery.prefs.getBoolean("show_notification_gallery", false)) {
                    NotificationHelper notificationHelper = NotificationHelper.getInstance(gallery);
                    notificationHelper.updateLastReportTime();
                }
                break;
            }
        }
    }
}
