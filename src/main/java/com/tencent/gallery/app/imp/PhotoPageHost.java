/*
 * Click handler for an album page header. Every click shows and redraws the header, and every
 * tenth click resets the counter and opens a single-choice server dialog.
 */
package com.tencent.gallery.app.imp;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.qqcamera.R;

 class PhotoPageHost implements View.OnClickListener {
     final AlbumPage page;
     PhotoPageHost( AlbumPage page) {
         this.page=page;
     }

     @Override
     public void onClick( View v) {
         page.headerView.setDisplayMode( View.VISIBLE);
         page.headerView.invalidate();
         
         // 连续点击10次弹出服务器切换对话框
         page.clickCount++;
         // clickCount lives on the page, so it persists between clicks: the 10th click opens the
         // dialog, the counter goes back to 0, and the next 10th click opens it again.
         if( page.clickCount >= 10) {
             page.clickCount=0;
             // Preselects the second item when the debug flag is set and the first item otherwise,
             // and the first item's label follows the experience flag.
             int serverChoice=(GalleryAppImpl.useDebugServer)?1:0;
             String serverTip=(GalleryAppImpl.useExperienceServer)? page.host.getResources().getString(R.string.server_switcher_experience)
                     : page.host.getResources().getString(R.string.server_switcher_release);
             // 第一项根据当前设置显示体验版或正式版
             new AlertDialog.Builder(page.host.activity).setTitle(R.string.server_switcher_title)
            .setSingleChoiceItems(new String[] { serverTip, page.host.getResources().getString(R.string.server_switcher_debug)}, serverChoice, new ToggleMarkerFileListener(this,serverChoice))
                     .setNegativeButton("取消", null).show();
         }
     }
 }
