package com.tencent.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The folder scan changed the buckets ("com.tencent.bucketdb.update"): the page loads its set again. */
class BucketUpdateReceiver extends BroadcastReceiver {
    final SelectModeAlbumPage page;

    BucketUpdateReceiver(SelectModeAlbumPage page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (page.mediaSet == null) return;
        page.mediaSet.notifyContentChanged();
        page.mediaSet.requestLoad(page);
        if (page.isActive) page.dataLoader.resume();
    }
}
