package com.tencent.camera;

final class UserTipsImageDismissRunnable
  implements Runnable
{
  final UserTipsImageView tipsView;

  UserTipsImageDismissRunnable(UserTipsImageView paramUserTipsImageView)
  {
    this.tipsView = paramUserTipsImageView;
  }

  /**
   * Posted to dismiss the tips image, for example after a delay.
   */
  @Override
  public void run()
  {
    this.tipsView.dismiss();
  }
}
