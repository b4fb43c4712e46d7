/*
 * Animation end hook that sets the effects_bar_actions view to GONE once its hide animation
 * completes.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class HideActionsBarAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  HideActionsBarAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.findViewById(R.id.effects_bar_actions).setVisibility(View.GONE);
  }
}
