/*
 * Runs a delayed background rescan for the owning BucketCacheDb. It lowers its priority and waits
 * about a second, then asks the owner to scan new pictures under filePath for the observer set.
 * After that it records the captured modify date and the check time.
 */
package com.tencent.gallery.cache;

import android.content.Context;

import com.tencent.gallery.data.MediaSet;
import com.tencent.picscanner.ScanObjectInfo;

class ChangeCheckThread extends Thread {

	final Context context;
	final MediaSet observer;
	final String filePath;
	final ScanObjectInfo objectInfo;
	final long modifyDate;
	final BucketCacheDb owner;

	ChangeCheckThread(BucketCacheDb owner, String name, Context context,
					  MediaSet observer, String filePath, ScanObjectInfo objectInfo,
					  long modifyDate) {
		super(name);
		this.owner = owner;
		this.context = context;
		this.observer = observer;
		this.filePath = filePath;
		this.objectInfo = objectInfo;
		this.modifyDate = modifyDate;
	}

	@Override
	public void run() {
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {
			// An interrupt only cuts the wait short; the scan still runs.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.owner.scanNewPictures(this.context, this.observer, this.filePath);
		// The owner's updating flag is cleared only after scanNewPictures returns.
		this.owner.updating = false;
		this.objectInfo.mModifyDate = this.modifyDate;
		this.owner.lastCheckTime = System.currentTimeMillis();
	}
}
