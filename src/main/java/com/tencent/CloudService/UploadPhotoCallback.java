/*
 * Receives the cloud service's replies for the backup chain. A getSize reply stores the cloud
 * photo count and requests the image list. The getImageList reply copies each entry into the
 * manager's cloud list and starts UploadPhotoThread. Replies whose task id is not the one last
 * stored are ignored. The thumbnail, delete and preview replies do nothing.
 */
package com.tencent.CloudService;

import android.os.RemoteException;

import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;

import java.util.List;

class UploadPhotoCallback extends ICloudBusinessCallback.Stub {
	final UploadPhotoManager manager;

	UploadPhotoCallback(UploadPhotoManager manager) {
		this.manager = manager;
	}

	public void getImageList(long taskId, boolean success, int code, List list) {
		// Only the id saved from the getCloudImageList request passes, so replies to older or
		// unrelated requests are dropped.
		if (taskId != UploadPhotoManager.mTaskIdGetImageList)
			return;
		// A failed or empty reply adds nothing and starts no upload thread.
		if (success && code == 0 && list != null) {
			for (int j = 0; j < list.size(); j++) {
				CloudFileItem clouditem = new CloudFileItem();
				clouditem.mFileName = ((ImageInfoParcelable) list.get(j)).sImageName;
				clouditem.mSrcFileFolder = ((ImageInfoParcelable) list.get(j)).sFolderPath;
				clouditem.mMd5 = ((ImageInfoParcelable) list.get(j)).sImgMd5;
				clouditem.mTag = ((ImageInfoParcelable) list.get(j)).sTag;
				clouditem.mFileTime = ((ImageInfoParcelable) list.get(j)).lPicTime;
				clouditem.mLBS = ((ImageInfoParcelable) list.get(j)).stLbs;
				clouditem.mUploadTime = ((ImageInfoParcelable) list.get(j)).lupdateTime;
				clouditem.mPicId = ((ImageInfoParcelable) list.get(j)).iPicId;
				manager.mCloudList.add(clouditem);
			}

			(new UploadPhotoThread(manager)).start();
		}
	}

	public void getThumb(boolean success, int code, List list) {
	}

	public void deleteImage(boolean success, int code) {
	}

	public void getSize(long taskId, boolean success, int code, double totalSize, double usedSize,
			int cloudCount, long timestamp) {
		if (taskId != UploadPhotoManager.mTaskIdGetSize)
			return;
		if (!success || code != 0) {
			return;
		} else {
			manager.mCloudCount = cloudCount;
		}

		try {
			// The stored cloud count is passed along with the request, and the id this returns is
			// the one getImageList accepts.
			UploadPhotoManager.mTaskIdGetImageList = CloudServiceInstance.mICloudBusiness
					.getCloudImageList("", 0L, manager.mCloudCount, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void getPreview(boolean success, int code, List list) {
	}
}
