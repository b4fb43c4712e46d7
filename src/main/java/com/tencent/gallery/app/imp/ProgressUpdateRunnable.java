/*
 * Task that refreshes the progress times and posts itself again.
 */
package com.tencent.gallery.app.imp;

class ProgressUpdateRunnable  implements Runnable {
    final MoviePlayer player;
    
    ProgressUpdateRunnable( MoviePlayer player ){this.player=player;}
    
    @Override
    public void run() {
        final int position = player.updateProgress() ;
        // Lines up the next run with the next whole second of playback: position 2300 waits 700
        // ms, and 0 waits 1000 ms.
        player.mHandler.postDelayed( player.progressUpdater, 1000 - (position % 1000));
    }
}
