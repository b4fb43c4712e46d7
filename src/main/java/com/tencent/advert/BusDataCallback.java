/*
 * Receives the HTTP reply to the bus data request, decodes it into a UniPacket and passes its
 * stBusRsp to BusDataFetcher.handleBusResponse. Empty replies, decode errors and failure callbacks
 * end here without notifying the listener.
 */
package com.tencent.advert;

import CommonClientInterface.stRspHeader;

import ScrapClientInterface.stBusRsp;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.PacketFactory;
import com.tencent.util.ResponseCallback;

final class BusDataCallback implements ResponseCallback {

	final BusDataListener listener;

	BusDataCallback(BusDataListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBytesResult(byte[] responseData, int seq) {

		// An empty reply returns before decoding, so the listener is not called.
		if (responseData == null || responseData.length == 0 || responseData == null) {
			return;
		}

		try {
			if (responseData.length != 0) {
				UniPacket packet = PacketFactory.decodePacket(responseData);
				stRspHeader header = (stRspHeader) packet.get("stRspHeader");
				if (header != null) {
				}
				// A missing stBusRsp comes through as null, which handleBusResponse ignores.
				stBusRsp rsp = (stBusRsp) packet.get("stBusRsp");
				BusDataFetcher.handleBusResponse(rsp, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStringResult(String responseString, int seq) {
		// do nothing
	}

	@Override
	public void onFailureWithCode(Exception e, int seq) {
		// do nothing
	}

	@Override
	public void onFailure(Exception e) {
		// do nothing
	}
}
