/*
 * Joins a timestamp and a notice with the reporter's separator; recordNotice stores the resulting
 * line as a type-69 entry.
 */
package com.tencent.report;

class NoticeEvent {
	final StatisticsReporter owner;
	public String timestamp;
	public String notice;
	NoticeEvent(StatisticsReporter owner) {
		this.owner = owner;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(timestamp).append(StatisticsReporter.DELIMITER);
		builder.append(notice);
		return builder.toString();
	}
}
