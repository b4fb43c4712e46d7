/*
 * When the face-info animation started by the close click ends, shows the main container again and
 * sets the panel to GONE.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class FaceInfoShowListener
  implements AnimationEndListener
{
  final FaceBeautyCloseClickListener parentClick;
  
  FaceInfoShowListener(FaceBeautyCloseClickListener parentClick)
  {
    this.parentClick = parentClick;
  }
  
  @Override
  public void onAnimationEnd()
  {
    parentClick.editor.mContainer.setVisibility(View.VISIBLE);
    parentClick.editor.panel.setVisibility(View.GONE);
  }
}
