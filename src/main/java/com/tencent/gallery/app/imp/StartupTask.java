/*
 * Runnable that initializes EncryptionHelper with the application context rather than the
 * activity's own context.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.util.EncryptionHelper;

class StartupTask implements Runnable {

    final Gallery gallery;

    StartupTask(Gallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        EncryptionHelper.initialize(gallery.getApplicationContext());
    }
}
