package com.tencent.gallery.app.imp;

import android.os.Message;

import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GLRoot;

/**
 * Page message handler; only message 1 is expected, and it passes arg1 to the page.
 */
class ActivityHandler extends BaseMessageHandler
{
  final AlbumSetPage page;

  ActivityHandler(AlbumSetPage paramAlbumSetPage, GLRoot paramGLRoot)
  {
    super(paramGLRoot);
    this.page = paramAlbumSetPage;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.page.dispatchMessage(paramMessage.arg1);
      return;
    default:
      // Any other message code is a programming error and fails loudly.
      throw new AssertionError(paramMessage.what);
    }
  }
}
