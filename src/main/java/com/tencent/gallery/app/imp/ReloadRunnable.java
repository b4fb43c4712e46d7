/*
 * Applies a media set data change while holding the render-thread lock, so page state does not
 * change mid-frame. Mode 0 marks the data ready, which stops onResume from requesting another
 * load. Every mode clears pause flag 2.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GLRoot;

class ReloadRunnable implements Runnable {
    final SelectModeAlbumPage page;
    final int reloadMode;

    ReloadRunnable(final SelectModeAlbumPage page, final int reloadMode) {
        this.page = page;
        this.reloadMode = reloadMode;
    }

    @Override
    public void run() {
        final GLRoot root = this.page.host.getRenderRoot();
        root.lockRenderThread();
        try {
            if (this.reloadMode == 0) {
                this.page.dataReady = true;
            }
            this.page.clearLoadFlag(2);
            if (this.reloadMode == 2 && this.page.isActive) {}
        }
        finally {
            // Unlocking in finally keeps the render thread from staying locked if clearLoadFlag
            // throws.
            root.unlockRenderThread();
        }
    }
}
