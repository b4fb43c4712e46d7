/*
 * Joins a timestamp and a message with StatisticsReporter.DELIMITER;
 * StatisticsReporter.recordMessage stores the result under type 53.
 */
package com.tencent.report;

class MessageEvent {
	final StatisticsReporter owner;
	public String timestamp;
	public String message;
	MessageEvent(StatisticsReporter owner) {
		this.owner = owner;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(timestamp).append(StatisticsReporter.DELIMITER);
		builder.append(message);
		return builder.toString();
	}
	
}
