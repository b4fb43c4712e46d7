/*
 * Formats a time and two values as one comma-separated line, time first. reportLocation fills it
 * with latitude and longitude and records the line under tag 54.
 */
package com.tencent.report;

class LocationEntry {
    public String firstValue;
    public String secondValue;
    public String time;
    final StatisticsReporter owner;

    LocationEntry(StatisticsReporter owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        String line = this.time + StatisticsReporter.DELIMITER;
        line = line + this.firstValue + StatisticsReporter.DELIMITER;
        return line + this.secondValue;
    }
}
