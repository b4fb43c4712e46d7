package com.tencent.report;

/**
 * The comma and extra are added only when extra is set, so "time" alone or "time,extra".
 */
class TimeEntry {
    public String extra;
    public String time;
    final StatisticsReporter owner;

    TimeEntry(StatisticsReporter arg2) {
        owner = arg2;
    }

    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        String str = this.time;
        localStringBuilder.append(str);
        if (this.extra != null) {
            str = StatisticsReporter.DELIMITER + this.extra;
            localStringBuilder.append(str);
        }
        return localStringBuilder.toString();
    }
}
