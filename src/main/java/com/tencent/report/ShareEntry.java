package com.tencent.report;

/**
 * Five fields after the time, all comma-joined; values that themselves contain commas make the
 * line ambiguous.
 */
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
        String str = this.time + StatisticsReporter.DELIMITER;
        str = str + this.field1 + StatisticsReporter.DELIMITER;
        str = str + this.field2 + StatisticsReporter.DELIMITER;
        str = str + this.field3 + StatisticsReporter.DELIMITER;
        str = str + this.field4 + StatisticsReporter.DELIMITER;
        return str + this.field5;
    }
}
