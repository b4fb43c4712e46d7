/*
 * Banner subtype that adds an action name, which can only be set.
 */
package com.tencent.operation;

public final class ActionBanner extends BannerData {

	private String actionName;
	
	public void setActionName(String name) {
		actionName = name;
	}
	
}
