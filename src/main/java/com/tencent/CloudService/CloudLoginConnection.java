/*
 * Binds LoginActivity to the cloud login service: once connected, it wraps the binder as an
 * ICloudLogin proxy, stores it on the activity and registers the activity's callback so login
 * results reach it.
 */
package com.tencent.CloudService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.CloudService.CloudInterface.ICloudLogin;

class CloudLoginConnection implements ServiceConnection {

    final LoginActivity activity;

    CloudLoginConnection(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.mICloudLogin = ICloudLogin.Stub.asInterface(service);
        try {
            // Registration must follow the assignment above, since the callback's handlers call
            // back through activity.mICloudLogin.
            activity.mICloudLogin.registerCallback(activity.mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
