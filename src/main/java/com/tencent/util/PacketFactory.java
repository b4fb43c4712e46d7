/*
 * Builds request URLs and request headers for a service, and decodes UniPacket replies as UTF-8.
 */
package com.tencent.util;

import CommonClientInterface.stReqComm;
import CommonClientInterface.stReqHeader;

import com.qq.jce.wup.UniPacket;

public final class PacketFactory {

	private static final String TAG = PacketFactory.class.getSimpleName();

	public static String buildUrl(String serviceName, String funcName) {
		// Example: service "svc" and function "get" give serverUrl + "/svc/get".
		return DownloadConstants.serverUrl + "/" + serviceName + "/" + funcName;
	}

	public static stReqHeader buildHeader(String guid, String appName, String appVersion, String appKey) {
		stReqHeader header = new stReqHeader();
		// Any exception is swallowed, and the header is still returned; if it happens before
		// header.reqComm is set, the header has no reqComm.
		try {
			stReqComm reqComm = new stReqComm();
			reqComm.iAppId = 1007;
			reqComm.iPlat = 1;
			// String.valueOf turns a null appVersion into the text "null".
			reqComm.sAppVersion = String.valueOf(appVersion);
			reqComm.sDeviceName = AppInstallChecker.getDeviceModel();
			reqComm.sOSVersion = AppInstallChecker.getOsVersion();
			reqComm.sDeviceID = appKey;
			header.reqComm = reqComm;
			header.sApply = guid;
			header.sCmd = appName;
		} catch (Exception e) {
		}
		return header;
	}

	public static UniPacket decodePacket(byte[] responseBytes) {
		UniPacket packet = new UniPacket();
		// The encoding must be set before decode so that strings in the packet are read as UTF-8.
		packet.setEncodeName("UTF-8");
		packet.decode(responseBytes);
		return packet;
	}

}
