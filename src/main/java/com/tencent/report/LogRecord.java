package com.tencent.report;

/**
 * One stored record: a numeric tag and its text, as written by saveRecords.
 */
public class LogRecord {
    public String description;
    public int tag;
    final StatisticsReporter owner;

    public LogRecord(StatisticsReporter arg2, int tag, String description) {
        owner = arg2;
        this.tag = tag;
        this.description = description;
    }
}
