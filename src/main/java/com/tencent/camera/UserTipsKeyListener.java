/*
 * Hides its UserTipsView when the Back key is released.
 */
package com.tencent.camera;

import android.view.KeyEvent;
import android.view.View;

final class UserTipsKeyListener
  implements View.OnKeyListener
{
  final UserTipsView tipsView;

  UserTipsKeyListener(UserTipsView tipsView)
  {
    this.tipsView = tipsView;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
      this.tipsView.hide();
    // Returning true consumes every key, not just Back, so no key reaches other handlers through
    // this view.
    return true;
  }
}
