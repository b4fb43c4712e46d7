/*
 * Posted once by MoviePlayer's constructor to show the controls after setup.
 */
package com.tencent.gallery.app.imp;

class ShowControllerRunnable implements Runnable {
    final MoviePlayer player;
    ShowControllerRunnable( MoviePlayer player ){ this.player=player;}
    @Override
    public void run() {
        player.controller.show();
    }
}
