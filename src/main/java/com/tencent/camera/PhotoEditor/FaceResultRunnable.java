/*
 * Posted to the photo view's UI thread after detection. It finishes the current toolbar tool and
 * feeds the face-beauty view the photo view, its display rect, the detector and the bitmap. It
 * then shows the effect container and panel and animates the face-info view and control bar; each
 * animation's end listener makes its view visible.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.tencent.camera.PhotoEditor.actions.FacebeautyView;
import com.tencent.qqcamera.R;

class FaceResultRunnable
  implements Runnable
{
  final FaceDetectRunnable owner;
  final Bitmap bitmap;
  
  FaceResultRunnable(FaceDetectRunnable owner, Bitmap bitmap)
  {
    this.owner = owner;
    this.bitmap = bitmap;
  }
  
  @Override
  public void run()
  {
    owner.editor.toolbar.onToolFinished();
    FacebeautyView fv = owner.editor.effectToolFactory.getFacebeautyView();
    // getDisplayRect hands back a fresh copy, so the face view's content rect does not follow
    // later changes to the renderer's rect.
    RectF display = owner.editor.photoView.getDisplayRect();
    fv.setPhotoView(owner.editor.photoView);
    fv.setContentRect(display);
    owner.editor.effectContainer.setVisibility(View.VISIBLE);
    fv.setFaceDetect(owner.task.mFaceDetect);
    fv.setBitmap(bitmap);
    owner.editor.panel.setVisibility(View.VISIBLE);
    AnimationHelper.animate(null, 1.0F, 0.0F, owner.editor.panel.findViewById(R.id.face_info), 1.0F, 0.0F, 0, new FaceInfoShownListener(this));
    AnimationHelper.animate(null, 0.0F, -1.0F, owner.editor.panel.findViewById(R.id.facebeauty_control_bar), -1.0F, 0.0F, 0, new ControlBarShownListener(this));
  }
}
