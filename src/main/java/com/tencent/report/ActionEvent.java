/*
 * Holds a timestamp and five fields and joins all six with StatisticsReporter.DELIMITER. A null
 * field prints as "null", because StringBuilder appends null that way.
 * StatisticsReporter.recordTagged stores the joined line under type 51.
 */
package com.tencent.report;

class ActionEvent {
	final StatisticsReporter owner;
	public ActionEvent(StatisticsReporter owner) {
		this.owner = owner;
	}
	
	public String timestamp;
	public String field1;
	public String field2;
	public String field3;
	public String field4;
	public String field5;

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(timestamp).append(StatisticsReporter.DELIMITER);
		builder.append(field1).append(StatisticsReporter.DELIMITER);
		builder.append(field2).append(StatisticsReporter.DELIMITER);
		builder.append(field3).append(StatisticsReporter.DELIMITER);
		builder.append(field4).append(StatisticsReporter.DELIMITER);
		builder.append(field5);
		return builder.toString();
	}
}
