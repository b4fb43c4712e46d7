/*
 * Starts the retouch step: records time event 153, locks the UI and posts RetouchDoneCallback with
 * flag true, which then chains to RetouchResultCallback.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.report.StatisticsReporter;

class RetouchClickListener
  implements View.OnClickListener
{
  final PhotoEditor editor;

  RetouchClickListener(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    StatisticsReporter.getInstance().reportTimeEvent(153);
    this.editor.lockUi();
    this.editor.editSession.postCallbackWithFlag(new RetouchDoneCallback(this), true);
  }
}
