/*
 * Upload result callback. On failure it posts what 104 to RennShareHelper.handler; on success it
 * reports a statistics event, then posts 102. ShareHandler treats these codes as failure and
 * success. uploadPhoto must have set the handler first.
 */
package com.tencent.qqcamera.share;

import android.app.Activity;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.tencent.report.StatisticsReporter;

final class RennUploadCallback implements RennExecutor.CallBack {
	final Activity activity;
	RennUploadCallback(Activity activity) {
		this.activity=activity;
	}

	public void onFailed(String errorCode, String errorMessage) {
		RennShareHelper.handler.sendEmptyMessage(104);
	}

	public void onSuccess(RennResponse response) {
		StatisticsReporter
		.getInstance()
		.reportPreviewSize(
				activity,
				StatisticsReporter.MODE_FIVE,
				StatisticsReporter.TYPE_TWO);
		RennShareHelper.handler.sendEmptyMessage(102);
	}
}
