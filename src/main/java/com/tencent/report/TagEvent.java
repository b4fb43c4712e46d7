/*
 * Joins a timestamp and a tag with the reporter's separator; recordTag stores the resulting line
 * as a type-62 entry.
 */
package com.tencent.report;

class TagEvent {
	final StatisticsReporter owner;
	public String timestamp;
	public String tag;
	TagEvent(StatisticsReporter owner) {
		this.owner = owner;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(timestamp).append(StatisticsReporter.DELIMITER);
		builder.append(tag);
		return builder.toString();
	}
}
