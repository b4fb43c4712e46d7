package com.tencent.gallery.app.imp;

import android.app.AlertDialog;
import android.os.RemoteException;

import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.qqcamera.R;

/**
 * Polls the privacy service every 3 seconds until it is ready or 15 attempts pass.
 */
class PrivacyPollRunnable
  implements Runnable
{
  final AlbumSetPage page;

  PrivacyPollRunnable(AlbumSetPage paramAlbumSetPage)
  {
    this.page = paramAlbumSetPage;
  }

  @Override
  public void run()
  {
    AlbumSetPage localAlbumSetPage1 = this.page;
    // The count is raised before the check, so the 16th run is the one that gives up.
    int i = 1 + localAlbumSetPage1.pollCount;
    localAlbumSetPage1.pollCount = i;
    // Give up after 15 attempts and tell the user the connection failed
    if (this.page.pollCount > 15)
    {
      this.page.pollCount = 0;
      this.page.selectionManager.exitSelectionMode();
      this.page.disconnectPrivacy();
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.page.activity.getAndroidContext());
      DismissDialogListener localDismissDialogListener = new DismissDialogListener(this);
      localBuilder.setNegativeButton(R.string.cancel, localDismissDialogListener).setMessage(R.string.encrypt_connect_failed).setTitle(R.string.encrypt_note_title);
      localBuilder.create().show();
      return;
    }
    // Connects on the first poll, or again if the connection was dropped.
    if (this.page.privacyConnection == null)
      this.page.connectPrivacy();
    EncryptionHelper localEncryptionHelper = EncryptionHelper.getInstance(this.page.activity.androidActivity.getApplicationContext());
    if (localEncryptionHelper.isReady())
    {
      // Once ready, the connection is released before entering the privacy space.
      this.page.disconnectPrivacy();
      try
      {
        // Set before entering so returning to this page skips the up/down animation.
        this.page.getData().putBoolean("disable_up_down_anim", true);
        localEncryptionHelper.enterPrivacySpace(0);
      }
      catch (RemoteException localRemoteException)
      {
        localRemoteException.printStackTrace();
        EncryptionHelper.handleRemoteError(this.page.activity.androidActivity);
      }
    }
    else
    {
      // Not ready yet: the same runnable is scheduled again in 3 seconds.
      this.page.mHandler.postDelayed(this.page.pollRunnable, 3000L);
    }
  }
}
