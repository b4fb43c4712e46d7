/*
 * Routes messages from the page's handler back into AlbumSetPage. Code 1 passes arg1 to
 * dispatchMessage, and any other code throws an AssertionError that carries the code.
 */
package com.tencent.gallery.app.imp;

import android.os.Message;

import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GLRoot;

class ActivityHandler extends BaseMessageHandler
{
  final AlbumSetPage page;

  ActivityHandler(AlbumSetPage page, GLRoot root)
  {
    super(root);
    this.page = page;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.page.dispatchMessage(message.arg1);
      return;
    default:
      throw new AssertionError(message.what);
    }
  }
}
