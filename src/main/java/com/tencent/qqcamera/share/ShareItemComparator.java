/*
 * Orders IdolItems by the lowercase pinyin initials of their names; an argument that is not an
 * IdolItem throws ClassCastException.
 */
package com.tencent.qqcamera.share;

import java.util.Comparator;

public class ShareItemComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		
		String py1 = IdolListActivity.toPinyinInitials(((IdolItem)o1).getName());
		String py2 = IdolListActivity.toPinyinInitials(((IdolItem)o2).getName());
		return py1.toLowerCase().compareTo(py2.toLowerCase());
	}
}
