/*
 * Download callbacks for the ad picture; the only one that acts is the error callback.
 */
package com.tencent.advert;

import com.tencent.util.DownloadListener;

import java.io.File;

class AdDownloadListener implements DownloadListener{
	final AdDialogManager owner;
	
	AdDownloadListener(AdDialogManager ad){
		owner = ad;
	}
	
	@Override
	public void onDownloadProgress(int progress) {
		//do nothing
	}

	@Override
	public void onFailureWithCode(Exception e, int seq) {
		//do nothing
	}

	@Override
	public void onFailure(Exception e) {
		//do nothing
	}

	@Override
	public void onDownloadComplete(File file) {
		//do nothing
	}

	@Override
	public void onDownloadError(Exception e) {
		AdUtils.deleteCachedImage(owner.picUrl);
	}
	
}
