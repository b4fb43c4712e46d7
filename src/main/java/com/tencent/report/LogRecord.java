/*
 * Holds one tag and description pair, the unit StatisticsReporter buffers, writes to its data
 * files and reads back.
 */
package com.tencent.report;

public class LogRecord {
    public String description;
    public int tag;
    final StatisticsReporter owner;

    public LogRecord(StatisticsReporter owner, int tag, String description) {
        this.owner = owner;
        this.tag = tag;
        this.description = description;
    }
}
