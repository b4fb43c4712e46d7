/*
 * Polls until the encryption helper is ready, reposting the page's poll runnable every 3 seconds.
 * The page's pollCount, which ConnectCancelListener also resets, counts the attempts. Once the
 * helper is ready, it disconnects and enters the privacy space.
 */
package com.tencent.gallery.app.imp;

import android.app.AlertDialog;
import android.os.RemoteException;

import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.qqcamera.R;

class PrivacyPollRunnable
  implements Runnable
{
  final AlbumSetPage page;

  PrivacyPollRunnable(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void run()
  {
    AlbumSetPage albumSetPage = this.page;
    // The count rises before the check, so runs 1 to 15 poll and run 16, about 45 seconds after
    // the first, gives up.
    int i = 1 + albumSetPage.pollCount;
    albumSetPage.pollCount = i;
    // Give up after 15 attempts and tell the user the connection failed
    if (this.page.pollCount > 15)
    {
      this.page.pollCount = 0;
      this.page.selectionManager.exitSelectionMode();
      this.page.disconnectPrivacy();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.page.activity.getAndroidContext());
      DismissDialogListener dismissListener = new DismissDialogListener(this);
      builder.setNegativeButton(R.string.cancel, dismissListener).setMessage(R.string.encrypt_connect_failed).setTitle(R.string.encrypt_note_title);
      builder.create().show();
      return;
    }
    // Connects only when no connection exists, so repeated polls share one connection.
    if (this.page.privacyConnection == null)
      this.page.connectPrivacy();
    EncryptionHelper helper = EncryptionHelper.getInstance(this.page.activity.androidActivity.getApplicationContext());
    if (helper.isReady())
    {
      this.page.disconnectPrivacy();
      try
      {
        this.page.getData().putBoolean("disable_up_down_anim", true);
        helper.enterPrivacySpace(0);
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        EncryptionHelper.handleRemoteError(this.page.activity.androidActivity);
      }
    }
    else
    {
      // Reposts page.pollRunnable, the same field ConnectCancelListener removes, so cancelling the
      // dialog stops this loop.
      this.page.mHandler.postDelayed(this.page.pollRunnable, 3000L);
    }
  }
}
