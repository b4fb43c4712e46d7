/*
 * Holds one selectable idol list entry: its id, name, avatar URL and a checked flag that starts as
 * false.
 */
package com.tencent.qqcamera.share;

public class IdolItem {
	final IdolListActivity idolListActivity;
	String avatarUrl;
	String idolId;
	String name;
	Boolean checked;
	
	public IdolItem(IdolListActivity ili) {
		idolListActivity = ili;
		checked = false;
	}

	public String getName() {
		return name;
	}
}
