/*
 * Pairs a timestamp with a payload and joins them with StatisticsReporter.DELIMITER, so timestamp
 * T and payload p give "T,p".
 */
package com.tencent.report;

class PayloadEvent {
	final StatisticsReporter owner;
	public String timestamp;
	public String payload;
	PayloadEvent(StatisticsReporter owner) {
		this.owner = owner;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(timestamp).append(StatisticsReporter.DELIMITER);
		builder.append(payload);
		return builder.toString();
	}
}
