/*
 * Banner subtype that adds a target URL with a setter and getter.
 */
package com.tencent.operation;

public final class BannerLink extends BannerData {

	private String targetUrl;
	
	public void setTargetUrl(String url) {
		targetUrl = url;
	}
	
	public String getTargetUrl() {
		return targetUrl;
	}
}
