/*
 * Click listener that runs its action only while the owning RestorableView, rather than the
 * clicked child, is enabled.
 */
package com.tencent.PhotoEditor.ui;

import android.view.View;

class EnabledClickListener implements View.OnClickListener
{
  final RestorableView view;
  final Runnable runnable;

  EnabledClickListener(RestorableView view, Runnable action)
  {
    this.view = view;
    this.runnable = action;
  }

  @Override
  public void onClick(View v)
  {
    if (this.view.isEnabled())
      this.runnable.run();
  }
}
