/*
 * Makes the effects_menu view visible once its show animation ends; HideMenuAnimationEnd is the
 * matching hide step.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class ShowEffectsMenuAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  ShowEffectsMenuAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.findViewById(R.id.effects_menu).setVisibility(View.VISIBLE);
  }
}
