/*
 * Handles the server's install-mode reply for an InstallApplication. The byte result is decoded as
 * a UniPacket and its stInstallModeRsp entry picks the next step: mode 0 marks installed and opens
 * the APK installer, mode 1 reports completion through the application's handler. Any other mode,
 * any decode exception, string results and failures are all ignored.
 */
package com.tencent.operation;

import ScrapClientInterface.stInstallModeRsp;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.ResponseCallback;

class InstallModeCallback implements ResponseCallback {

	final InstallApplication application;
	
	InstallModeCallback(InstallApplication application) {
		this.application = application;
	}
	
	@Override
	public void onStringResult(String s, int seq) {}

	@Override
	public void onBytesResult(byte[] bytes, int seq) {
		// Null payloads and payloads of four bytes or fewer are skipped without decoding.
		if (null != bytes && bytes.length > 4) {
			try {
				UniPacket packet = new UniPacket();
				// The encoding name is set before decode so strings in the packet are read as
				// UTF-8.
				packet.setEncodeName("UTF-8");
				packet.decode(bytes);
				stInstallModeRsp rsp = (stInstallModeRsp)packet.get("stInstallModeRsp");
				if (0 == rsp.mode) {
					// Marked installed before the installer opens, on the application's own
					// context.
					InstallApplication.markInstalled(application.context);
					InstallApplication.openApkInstaller(application.context);
				} else if (1 == rsp.mode) {
					InstallApplication.sendInstallDone(application.handler);
				} else {
					// other modes are ignored
				}
			} catch (Exception e) {
				// malformed responses are ignored
			}
		}
	}

	@Override
	public void onFailureWithCode(Exception e, int seq) {}

	@Override
	public void onFailure(Exception e) {}
}
