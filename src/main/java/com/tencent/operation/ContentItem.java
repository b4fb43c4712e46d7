/*
 * A mutable value holder for a content entry's string properties, each exposed by a plain setter
 * and getter with no validation or defaults, so every field starts null.
 */
package com.tencent.operation;

public final class ContentItem {
	private String itemId;
	private String mUrl;
	private String itemInfo;
	private String itemTitle;
	
	public void setId(String id) { itemId = id;}
	public String getId() { return itemId;}
	
	public void setUrl(String url) { mUrl = url;}
	public String getUrl() { return mUrl;}
	
	public void setInfo(String info) { itemInfo = info;}
	public String getInfo() { return itemInfo;}

	public void setTitle(String title) { itemTitle = title;}	
	public String getTitle() { return itemTitle;}
}
