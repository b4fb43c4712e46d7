/*
 * Runs after the detail menu's hide animation. It hides the given view, shows the menu's active
 * view and calls the listener's onMenuReset, which EffectsController uses to re-enable the effects
 * menu.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class HideDetailEndListener
  implements AnimationEndListener
{
  final EffectsDetailMenu menu;
  final View view;

  HideDetailEndListener(EffectsDetailMenu menu, View view)
  {
    this.menu = menu;
    this.view = view;
  }

  @Override
  public void onAnimationEnd()
  {
    // The hidden view no longer takes up space.
    this.view.setVisibility(View.GONE);
    this.menu.activeView.setVisibility(View.VISIBLE);
    this.menu.listener.onMenuReset();
  }
}
