/*
 * When the privacy connection dialog is cancelled, this resets the poll counter, removes any
 * pending poll from the page handler and disconnects.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class ConnectCancelListener
  implements DialogInterface.OnCancelListener
{
  final AlbumSetPage page;

  ConnectCancelListener(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    this.page.pollCount = 0;
    this.page.mHandler.removeCallbacks(this.page.pollRunnable);
    this.page.disconnectPrivacy();
  }
}
