/*
 * Bundle of a URL, file name and force flag, tied to the InstallApplication that owns them.
 */
package com.tencent.operation;

class InstallParams {
	public String url;
	public String fileName;
	public boolean force;
	final InstallApplication owner;
	
	public InstallParams(InstallApplication app, boolean force,
			String url, String fileName) {
		owner = app;
		this.force = force;
		this.url = url;
		this.fileName = fileName;
	}
}
