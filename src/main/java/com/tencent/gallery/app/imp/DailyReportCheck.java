/*
 * Runnable that decides whether a new reporting period has started and then records the gallery
 * start time with NotificationHelper. Today's date is read in the GMT+8 zone and compared with the
 * date DailyReportHandler stored in gallery.prefs; any exception is printed and otherwise ignored.
 */
package com.tencent.gallery.app.imp;

import android.text.format.Time;

import com.tencent.camera.NotificationHelper;

class DailyReportCheck implements Runnable {

    final Gallery gallery;

    DailyReportCheck(Gallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        try {
            Time time = new Time("GMT+8");
            time.setToNow();
            int year = time.year;
            int month = time.month;
            int day = time.monthDay;
            long now = System.currentTimeMillis();
            long lastYear = gallery.prefs.getLong("last_report_time_YEAR", 0L);
            long lastMonth = gallery.prefs.getLong("last_report_time_month", 0L);
            long lastDay = gallery.prefs.getLong("last_report_time_day", 0L);
            long lastReportTime = gallery.prefs.getLong("last_report_time_long", 0L);
            // A new period starts when the stored date differs, which includes the first run with
            // all-zero prefs, or when 28800000 ms (8 hours) have passed since the last stored
            // time.
            if (year != lastYear || month != lastMonth || day != lastDay || now - lastReportTime >= 28800000L) {
                gallery.onNewDay();
            }
            NotificationHelper notificationHelper = NotificationHelper
                    .getInstance(gallery);
            notificationHelper.updateGalleryStartTime();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
