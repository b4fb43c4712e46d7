/*
 * Fetches operations data from the "Scrap" service and stores it locally. fetchBusData encodes a
 * request carrying the last stored data version and posts it on a new thread. The reply reaches
 * handleBusResponse through BusDataCallback; it writes the entries to OpDataHelper, updates the ad
 * version and notifies the listener.
 */
package com.tencent.advert;

import CommonClientInterface.stReqHeader;

import ScrapClientInterface.stBusData;
import ScrapClientInterface.stBusReq;
import ScrapClientInterface.stBusRsp;

import android.content.ContentValues;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.AppContext;
import com.tencent.util.AppInstallChecker;
import com.tencent.util.HttpTask;
import com.tencent.util.PacketFactory;
import com.tencent.util.PrefsUtil;
import com.tencent.provider.OpDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusDataFetcher {
	private static final String TAG = BusDataFetcher.class.getSimpleName();

	private static byte[] buildBusRequest() {
		stReqHeader header = PacketFactory.buildHeader("Scrap", "getFastBusData",
				String.valueOf(AppInstallChecker.getAppVersionCode(AppContext.getContext())),
				AppInstallChecker.getAppVersionName(AppContext.getContext()));

		// Sends the version from the last successful store, or 0 on first run.
		int version = PrefsUtil.getInt("op_pull_app_ver", 0);
		stBusReq req = new stBusReq();
		req.setBusVersion(version);
		UniPacket packet = new UniPacket();
		packet.setServantName("Scrap");
		packet.setFuncName("getFastBusData");
		packet.setEncodeName("UTF-8");
		packet.put("stReqHeader", header);
		packet.put("stBusReq", req);
		return packet.encode();
	}

	public static void fetchBusData(BusDataListener listener) {
		byte[] requestData = buildBusRequest();
		BusDataCallback callback = new BusDataCallback(listener);
		new Thread(new HttpTask(PacketFactory.buildUrl("Scrap", "getFastBusData"), callback, requestData)).start();
	}

	/**
	 * Turns each key/value entry of every stBusData into a row tagged with the response's
	 * curVersion and the entry's command. Its "version" entry, if any, is read on the way to track
	 * the ad version.
	 */
	static void handleBusResponse(stBusRsp rsp, BusDataListener listener) {
		if (rsp == null || rsp.busDatas == null) {
			return;
		}
		List<ContentValues> valuesList = new ArrayList<ContentValues>();

		int version = -1;
		int realVersion = rsp.curVersion;
		for (stBusData busData : rsp.busDatas) {
			if (busData != null && busData.data != null) {
				// Reset for each stBusData, so a block without a numeric "version" entry passes
				// -1.
				version = -1;
				for (Map.Entry<String, String> e : busData.data.entrySet()) {
					if (e != null) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("version", Integer.valueOf(realVersion));
						contentValues.put("command", busData.command);
						String key = e.getKey();
						String value = e.getValue();
						contentValues.put("key", key);
						contentValues.put("value", value);
						if (key != null && key.equalsIgnoreCase("version")) {
							try {
								version = Integer.valueOf(value);
							} catch (Exception exp) {
								exp.printStackTrace();
							}
						}
						valuesList.add(contentValues);
					}
				}
				updateAdVersion(busData, version);
			}
		}

		// The stored request version advances only when the server reports ret 0 and the rows are
		// saved.
		if (rsp.ret == 0 && OpDataHelper.replaceOpData(valuesList)) {
			PrefsUtil.putInt("op_pull_app_ver", realVersion);
		}
		// Reached for any non-null response with a non-null data list, even when ret is non-zero
		// or saving fails.
		listener.onBusDataLoaded();
	}

	/**
	 * For "pullApp" data, a higher version, or no saved version at all, saves the new version and
	 * clears the show time, so a new ad is not held back by an older ad's period. With no saved
	 * version and no "version" entry, -1 is saved and the show time is still cleared.
	 */
	private static void updateAdVersion(stBusData data, int version) {
		if (data.command.equals("pullApp")) {
			int old = AdUtils.getSavedVersion();
			if (old == -1 || old < version) {
				AdUtils.saveAdVersion(version);
				AdUtils.clearShowTime();
			}
		}
	}
}
