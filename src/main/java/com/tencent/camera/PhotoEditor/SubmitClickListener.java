/*
 * Accepts the edit: it sets restoreRequested, disables the save button, adds any face rect to the
 * result intent and sets RESULT_OK. It then resets the effects bar when there is a save Uri, or
 * else closes it.
 */
package com.tencent.camera.PhotoEditor;

import android.app.Activity;
import android.view.View;

import com.tencent.report.StatisticsReporter;

class SubmitClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  SubmitClickListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    // restoreRequested stops a second tap from running this again; UriArrayCallback clears it
    // after a failed save.
    if ((this.editor.isResumed) && (!this.editor.restoreRequested))
    {
      this.editor.restoreRequested = true;
      this.editor.topSaveButton.setEnabled(false);
      if (this.editor.faceRect != null)
        this.editor.resultIntent.putExtra("face_rectf", this.editor.faceRect);
      this.editor.setResult(Activity.RESULT_OK, this.editor.resultIntent);
      if (this.editor.saveUri != null)
        this.editor.resetEffectsBar(this.editor.effectsBar);
      else
        this.editor.closeEffectsBar(this.editor.effectsBar, !this.editor.fromExternal);
      StatisticsReporter.getInstance().reportFilterUsed();
    }
  }
}
