package com.tencent.camera;

/**
 * Applies the top bar background that was deferred in pendingBarBackground; 0 means nothing is pending.
 */
class BarBackgroundRestoreRunnable implements Runnable {

    final PhotoModule owner;
    
    BarBackgroundRestoreRunnable(PhotoModule owner1) {
        super();
        this.owner = owner1;
    }
    
    @Override
    public void run() {
        if (owner.pendingBarBackground != 0x00000000) {
            owner.activity.getTopBar().setBackgroundResource(owner.pendingBarBackground);
        }
    }  
}
