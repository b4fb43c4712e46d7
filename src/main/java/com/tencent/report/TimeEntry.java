/*
 * Formats a time, followed by ",extra" only when extra is set, so an entry without extra yields
 * just the time. The reporter uses it for its timed events and several custom tags.
 */
package com.tencent.report;

class TimeEntry {
    public String extra;
    public String time;
    final StatisticsReporter owner;

    TimeEntry(StatisticsReporter owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String part = this.time;
        builder.append(part);
        if (this.extra != null) {
            part = StatisticsReporter.DELIMITER + this.extra;
            builder.append(part);
        }
        return builder.toString();
    }
}
