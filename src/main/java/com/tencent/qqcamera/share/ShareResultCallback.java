package com.tencent.qqcamera.share;

/**
 * Told by WeiboUploader when an upload ends.
 */
interface ShareResultCallback {
	void onShareResult(boolean success, String message);
}
