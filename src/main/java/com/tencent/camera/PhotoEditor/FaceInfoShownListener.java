/*
 * Makes the face-info view visible once its entry animation ends, reaching the panel through the
 * result runnable's detect runnable.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class FaceInfoShownListener
  implements AnimationEndListener
{
  final FaceResultRunnable owner;
  
  FaceInfoShownListener(FaceResultRunnable owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onAnimationEnd()
  {
    owner.owner.editor.panel.findViewById(R.id.face_info).setVisibility(View.VISIBLE);
  }
}
