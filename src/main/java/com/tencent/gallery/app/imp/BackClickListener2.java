/*
 * Turns a click on whatever view it is attached to into the movie activity's back handling, as if
 * Back were pressed.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final MovieActivity movieActivity;
    BackClickListener2( MovieActivity movieActivity){ this.movieActivity = movieActivity ; }

    // 点击时执行返回操作
    @Override
    public void onClick( View v ) { movieActivity.onBackPressed(); }

}
