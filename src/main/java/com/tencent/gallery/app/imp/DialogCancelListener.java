/*
 * Dialog button handler that cancels its dialog for any button, so any cancel listener set on that
 * dialog runs as well.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    
    final Gallery gallery;
    
    DialogCancelListener( Gallery gallery ) { this.gallery = gallery; }
    
    @Override
    public void onClick( DialogInterface dialog , int which ) {
        // 关闭提示框
        dialog.cancel();
    }
}
