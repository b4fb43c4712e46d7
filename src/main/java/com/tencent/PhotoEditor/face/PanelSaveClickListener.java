package com.tencent.PhotoEditor.face;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tencent.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.qqcamera.R;

/**
 * Saves the result: to the caller's SaveURI when one was given, else as a new picture in the media
 * store, whose Uri then goes to SaveResultCallback.
 */
class PanelSaveClickListener implements View.OnClickListener {
  final FaceBeautifyPanel panel;

  PanelSaveClickListener(FaceBeautifyPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    if (panel.saveTask != null || panel.loadTask != null) {
      return;
    }
    FaceActivityHolder holder = new FaceActivityHolder(panel);
    Uri saveUri = (Uri) panel.getIntent().getParcelableExtra("SaveURI");
    if (saveUri != null) {
      panel.saveTask = new SaveImageTask(holder, saveUri).execute();
      return;
    }
    panel.progressDialog = SpinnerProgressDialog.showFor(
        (android.view.ViewGroup) panel.findViewById(R.id.image_view_layout));
    String saved = MediaStore.Images.Media.insertImage(panel.getContentResolver(),
        panel.engine.getProcessedBitmap(), "face_beauty", null);
    new SaveResultCallback(holder).onUriPicked(saved == null ? null : Uri.parse(saved));
  }
}
