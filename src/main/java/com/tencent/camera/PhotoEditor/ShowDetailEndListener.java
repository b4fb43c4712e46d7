/*
 * Runs after the detail menu's show animation: it reveals the active view and has the listener
 * re-enable the effects menu.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ShowDetailEndListener
  implements AnimationEndListener
{
  final EffectsDetailMenu menu;

  ShowDetailEndListener(EffectsDetailMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public void onAnimationEnd()
  {
    this.menu.activeView.setVisibility(View.VISIBLE);
    this.menu.listener.onMenuReset();
  }
}
