/*
 * After the show animation ends, reveals animView and hides the control bar. It then starts a
 * further animation on animView, whose end listener tears the tool view down, and tells the
 * toolbar that entering is ready.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class FaceBeautyShowListener
  implements AnimationEndListener
{
  final ColorPanel editor;
  
  FaceBeautyShowListener(ColorPanel editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onAnimationEnd()
  {
    editor.animView.setVisibility(View.VISIBLE);
    editor.panel.findViewById(R.id.facebeauty_control_bar).setVisibility(View.GONE);
    AnimationHelper.animate(null, 0.0F, 1.0F, editor.animView, 1.0F, 0.0F, 0, new ResetPanelListener(this));
    editor.toolbar.onEnterReady();
  }
}
