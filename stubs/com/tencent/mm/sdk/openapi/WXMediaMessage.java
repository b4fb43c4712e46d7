// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): a message with a media object and a thumbnail.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
	public interface IMediaObject {
		void toBundle(Bundle bundle);
	}

	public IMediaObject mediaObject;
	public byte[] thumbData;

	void toBundle(Bundle bundle) {
		bundle.putByteArray("_wxobject_thumbdata", thumbData);
		if (mediaObject != null)
			mediaObject.toBundle(bundle);
	}
}
