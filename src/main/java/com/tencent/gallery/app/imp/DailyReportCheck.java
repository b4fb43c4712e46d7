package com.tencent.gallery.app.imp;

import android.text.format.Time;

import com.tencent.camera.NotificationHelper;

class DailyReportCheck implements Runnable {

    final Gallery gallery;

    DailyReportCheck(Gallery gallery1) {
        gallery = gallery1;
    }

    @Override
    public void run() {
        try {
            Time time = new Time("GMT+8");
            time.setToNow();
            int i = time.year;
            int j = time.month;
            int k = time.monthDay;
            long l4 = System.currentTimeMillis();
            long l = gallery.prefs.getLong("last_report_time_YEAR", 0L);
            long l1 = gallery.prefs.getLong("last_report_time_month", 0L);
            long l2 = gallery.prefs.getLong("last_report_time_day", 0L);
            long l3 = gallery.prefs.getLong("last_report_time_long", 0L);
            // Fires when the GMT+8 date differs or 28800000 ms (8 hours) have passed. With nothing
            // stored, the year is 0, so it fires.
            if (i != l || j != l1 || k != l2 || l4 - l3 >= 28800000L) {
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
