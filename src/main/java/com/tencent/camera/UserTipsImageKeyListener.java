package com.tencent.camera;

import android.view.KeyEvent;
import android.view.View;

final class UserTipsImageKeyListener
  implements View.OnKeyListener
{
  final UserTipsImageView tipsView;

  UserTipsImageKeyListener(UserTipsImageView tipsView)
  {
    this.tipsView = tipsView;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Back key on release dismisses the tips; returning true consumes every key, not just
    // Back.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
      this.tipsView.dismiss();
    return true;
  }
}
