package com.tencent.operation;

/**
 * This holds the URL, file name and force flag for one install, together with the
 * InstallApplication that owns it.
 */
class InstallParams {
	public String url;
	public String fileName;
	public boolean force;
	final InstallApplication owner;
	
	public InstallParams(InstallApplication app, boolean _force,
			String _url, String _fileName) {
		owner = app;
		force = _force;
		url = _url;
		fileName = _fileName;
	}
}
