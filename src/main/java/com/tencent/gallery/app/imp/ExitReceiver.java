/*
 * Broadcast receiver that, for any intent it receives, releases the gallery's resources and then
 * finishes it; if either call fails, the error is printed and the rest is skipped.
 */
package com.tencent.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {
    final Gallery gallery;

    ExitReceiver(Gallery gallery) {
        super();
        this.gallery = gallery;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            gallery.releaseResources();
            gallery.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
