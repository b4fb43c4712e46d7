package com.tencent.camera;

import android.view.KeyEvent;
import android.view.View;

final class UserTipsKeyListener
  implements View.OnKeyListener
{
  final UserTipsView tipsView;

  UserTipsKeyListener(UserTipsView paramUserTipsView)
  {
    this.tipsView = paramUserTipsView;
  }

  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Back key on release hides the tips view; all keys are consumed while it has focus.
    if ((paramKeyEvent.getKeyCode() == 4) && (paramKeyEvent.getAction() == 1))
      this.tipsView.hide();
    return true;
  }
}
