/*
 * Handler for an IconBarListView. Message 1 hides the bar, and message 2 asks the bar's listener,
 * if set, to show the filter bar unanimated. Other codes do nothing.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class IconBarHandler extends Handler
{
  final IconBarListView iconBar;

  IconBarHandler(IconBarListView iconBarView)
  {
    this.iconBar = iconBarView;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
      default:
        return;
      case 1:
        this.iconBar.hide(false, true);
        return;
      // Case 2 falls out of the switch to the listener call below.
      case 2:
    }
    if (this.iconBar.listener != null)
      this.iconBar.listener.updateFilterBar(true, false, true);
  }
}
