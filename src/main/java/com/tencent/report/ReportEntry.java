/*
 * Holds one record as a numeric type code plus its content string; StatisticsReporter keeps, saves
 * and loads records in this form.
 */
package com.tencent.report;

public class ReportEntry {
	final StatisticsReporter owner;
	public int type = 0;
	public String content = "";
	public ReportEntry(StatisticsReporter owner, int type, String content){
		this.owner = owner;
		this.type = type;
		this.content = content;
	}
}
