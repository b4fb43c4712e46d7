/*
 * Shows the controls and paints the root opaque black when the navigation bar reappears.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MoviePlayer player;
    
    SystemUiVisibilityListener( MoviePlayer player ) {this.player=player;}
    @Override
    public void onSystemUiVisibilityChange( final int visibility) {
        // XOR marks the flags that changed: if HIDE_NAVIGATION was set before and is clear now,
        // the bit is set in diff and clear in visibility, and the branch runs.
        final int diff = player.systemUiVisibility ^ visibility;
        player.systemUiVisibility = visibility;
        if( (diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            player.controller.show();    // 显示播放进度、时间等
            player.rootView.setBackgroundColor( 0xFF000000);
        }

    }

}
