/*
 * When the animation it is attached to ends, makes the face-beauty control bar visible in the
 * panel, reached through the result runnable and its detect runnable.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class ControlBarShownListener
  implements AnimationEndListener
{
  final FaceResultRunnable owner;
  
  ControlBarShownListener(FaceResultRunnable owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onAnimationEnd()
  {
    owner.owner.editor.panel.findViewById(R.id.facebeauty_control_bar).setVisibility(View.VISIBLE);
  }
}
