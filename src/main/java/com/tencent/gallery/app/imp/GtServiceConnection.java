package com.tencent.gallery.app.imp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.util.CameraConfig;

/** The binding to the GT console: tuning stays on only while the console is bound. */
final class GtServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CameraConfig.enabled = false;
    }
}
