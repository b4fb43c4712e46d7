/*
 * Formats a time and a value as "time,value"; reportTaggedValue records it under tag 62.
 */
package com.tencent.report;

class ValueEntry {
    public String time;
    public String value;
    final StatisticsReporter owner;

    ValueEntry(StatisticsReporter owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        String line = this.time + StatisticsReporter.DELIMITER;
        return line + this.value;
    }
}
