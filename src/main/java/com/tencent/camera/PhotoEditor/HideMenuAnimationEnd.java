/*
 * Animation end hook that sets the effects_menu view to GONE, so the hidden menu takes no layout
 * space.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class HideMenuAnimationEnd
  implements AnimationEndListener
{
  final PhotoEditor editor;

  HideMenuAnimationEnd(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onAnimationEnd()
  {
    this.editor.findViewById(R.id.effects_menu).setVisibility(View.GONE);
  }
}
