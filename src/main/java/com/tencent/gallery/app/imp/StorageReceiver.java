package com.tencent.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.camera.tool.AppQueueNode;

class StorageReceiver extends BroadcastReceiver {

    final Gallery gallery;

    StorageReceiver(Gallery gallery) {
        super();
        this.gallery = gallery;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Storage is refreshed only when AppQueueNode.listStorageVolumes finds an entry. Otherwise the broadcast
        // is ignored.
        if (AppQueueNode.listStorageVolumes(context) != null) {
            gallery.refreshStorage();
        }
    }
}
