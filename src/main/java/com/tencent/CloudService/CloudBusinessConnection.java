/*
 * Connects the upload manager to the cloud business service. On connect it stores the remote
 * interface in the static CloudServiceInstance.mICloudBusiness, which all the manager's remote
 * calls go through, and registers the manager's callback so that replies reach
 * UploadPhotoCallback.
 */
package com.tencent.CloudService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.CloudService.CloudInterface.ICloudBusiness;

class CloudBusinessConnection implements ServiceConnection {
	final UploadPhotoManager manager;

	CloudBusinessConnection(UploadPhotoManager manager) {
		this.manager = manager;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		CloudServiceInstance.mICloudBusiness = ICloudBusiness.Stub
				.asInterface(service);
		try {
			CloudServiceInstance.mICloudBusiness
					.registerCallback(manager.mBusinessCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
	}
}
