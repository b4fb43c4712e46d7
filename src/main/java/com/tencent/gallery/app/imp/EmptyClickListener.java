/*
 * Setting this listener makes a view clickable while a click on it does nothing.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

// 点击时不做任何处理
class EmptyClickListener implements View.OnClickListener {
    final MovieActivity movieActivity;
    EmptyClickListener( MovieActivity movieActivity ) {this.movieActivity=movieActivity;}
    @Override
    public void onClick( View v ) { }
}
