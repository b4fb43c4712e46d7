/*
 * Holds a note's subject and title, both null until set within the package or by a subclass;
 * filter has no getter.
 */
package com.tencent.camera.res.info;

public class NoteInfo {
	protected String subject = null;
	protected String title = null;
	protected int filter;
	
	public NoteInfo() {
		
	}
	public String getSubject() {
		return subject;
	}
	
	public String getTitle() {
		return title;
	}
}
