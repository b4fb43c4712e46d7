/*
 * Closes the face-beauty tool. It lets the control panel view notify its listener and stops
 * editing in the tool factory. It then animates the face-info view and the main container, and
 * hands the control bar to the toolbar.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.PhotoEditor.face.FaceBeautyControlView;
import com.tencent.qqcamera.R;

class FaceBeautyCloseClickListener
  implements View.OnClickListener
{
  final ColorPanel editor;
  
  FaceBeautyCloseClickListener(ColorPanel editor)
  {
    this.editor = editor;
  }
  
  @Override
  public void onClick(View v)
  {
    // The control panel view may be absent, so the cast and notify only happen when the lookup
    // finds it.
    View vv = editor.toolView.findViewById(R.id.controlpanel);
    if (vv != null) {
      ((FaceBeautyControlView)vv).notifyListener();
    }
    editor.effectToolFactory.setEditing(false);
    AnimationHelper.animate(editor.panel.findViewById(R.id.face_info), 0.0F, 1.0F, editor.mContainer, 1.0F, 0.0F, 0, new FaceInfoShowListener(this));
    editor.toolbar.attachView(editor.panel.findViewById(R.id.facebeauty_control_bar));
  }
}
