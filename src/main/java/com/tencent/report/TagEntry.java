/*
 * Formats a time and one text as "time,text"; reportTextEvent records it under tag 52.
 */
package com.tencent.report;

class TagEntry {
    public String text;
    public String time;
    final StatisticsReporter owner;

    TagEntry(StatisticsReporter owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        String line = this.time + StatisticsReporter.DELIMITER;
        return line + this.text;
    }
}
