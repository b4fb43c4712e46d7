/*
 * Formats a share event as the time followed by five fields, joined by DELIMITER into one line for
 * tag 51. Plain string concatenation is used, so a null field appears as the text null.
 */
package com.tencent.report;

class ShareEntry {
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    public String field5;
    public String time;
    final StatisticsReporter owner;

    public ShareEntry(StatisticsReporter owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        String line = this.time + StatisticsReporter.DELIMITER;
        line = line + this.field1 + StatisticsReporter.DELIMITER;
        line = line + this.field2 + StatisticsReporter.DELIMITER;
        line = line + this.field3 + StatisticsReporter.DELIMITER;
        line = line + this.field4 + StatisticsReporter.DELIMITER;
        return line + this.field5;
    }
}
