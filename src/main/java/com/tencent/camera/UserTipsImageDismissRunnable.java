/*
 * Dismisses the UserTipsImageView it was built with when run.
 */
package com.tencent.camera;

final class UserTipsImageDismissRunnable
  implements Runnable
{
  final UserTipsImageView tipsView;

  UserTipsImageDismissRunnable(UserTipsImageView tipsView)
  {
    this.tipsView = tipsView;
  }

  @Override
  public void run()
  {
    this.tipsView.dismiss();
  }
}
