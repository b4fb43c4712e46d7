/*
 * Handles the saved Uris: a null array only ends the tool. Otherwise each non-null Uri is added to
 * the media store, the tool ends and any toast is cancelled.
 */
package com.tencent.camera.PhotoEditor;

import android.net.Uri;
import android.widget.Toast;

import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.qqcamera.R;

class UriArrayCallback
  implements UriCallback
{
  final PhotoEditor editor;

  UriArrayCallback(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onSaveComplete(Uri[] uris)
  {
    if (uris == null)
    {
      this.editor.onToolFinished();
      return;
    }
    int saved = 0;
    for (Uri uri : uris)
      if (uri != null)
      {
        AppSystemUtils.addToMediaStore(this.editor, uri);
        saved = 1;
      }
    this.editor.onToolFinished();
    if (this.editor.toast != null)
      this.editor.toast.cancel();
    // With an input Uri and nothing saved, shows the disk-full message and re-enables saving so
    // the user can try again.
    if ((this.editor.inputUri != null) && (saved == 0))
    {
      Toast.makeText(this.editor, this.editor.getResources().getString(R.string.photoeditor_disk_full), 200).show();
      this.editor.topSaveButton.setEnabled(true);
      this.editor.restoreRequested = false;
    }
    // The first Uri becomes the result even when it is null; the editor exits only if at least one
    // Uri was saved.
    this.editor.setResultUri(uris != null ? uris[0] : null);
    if (saved != 0)
      this.editor.exitEditor();
  }
}
