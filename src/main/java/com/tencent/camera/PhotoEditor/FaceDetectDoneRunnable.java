/*
 * Runs on the UI thread through View.post after detection. It reports a missing face to the panel
 * when hasFace is false, then lets the face-beauty control view notify its listener if that view
 * is present.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.PhotoEditor.face.FaceBeautyControlView;
import com.tencent.qqcamera.R;

class FaceDetectDoneRunnable
  implements Runnable
{
  final FaceDetectRunnable owner;
  final boolean hasFace;
  
  FaceDetectDoneRunnable(FaceDetectRunnable owner, boolean hasFace)
  {
    this.owner = owner;
    this.hasFace = hasFace;
  }
  
  @Override
  public void run()
  {
    View vv = owner.editor.toolView.findViewById(R.id.controlpanel);
    if (!hasFace) {
      owner.editor.onNoFaceDetected();
    }
    if (vv != null) {
      ((FaceBeautyControlView)vv).notifyListener();
    }
  }
}
