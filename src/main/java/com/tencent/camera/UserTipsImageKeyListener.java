package com.tencent.camera;

import android.view.KeyEvent;
import android.view.View;

final class UserTipsImageKeyListener
  implements View.OnKeyListener
{
  final UserTipsImageView tipsView;

  UserTipsImageKeyListener(UserTipsImageView paramUserTipsImageView)
  {
    this.tipsView = paramUserTipsImageView;
  }

  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Key 4 is KEYCODE_BACK and action 1 is ACTION_UP; returning true consumes every key, not just
    // Back.
    if ((paramKeyEvent.getKeyCode() == 4) && (paramKeyEvent.getAction() == 1))
      this.tipsView.dismiss();
    return true;
  }
}
