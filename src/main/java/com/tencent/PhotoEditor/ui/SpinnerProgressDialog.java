/*
 * Non-cancelable dialog that shows an indeterminate spinner over a container. Creating it disables
 * the container's direct children, and dismissing it re-enables all of them. Touches on the dialog
 * are forwarded to the container.
 */
package com.tencent.PhotoEditor.ui;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.qqcamera.R;

public class SpinnerProgressDialog extends Dialog
{
  private final ViewGroup container;

  private SpinnerProgressDialog(ViewGroup container)
  {
    super(container.getContext(), R.style.SpinnerProgressDialog);

    ProgressBar spinner = new ProgressBar(container.getContext());

    spinner.setIndeterminateDrawable(container.getContext().getResources().getDrawable(R.drawable.progress_wait));

    spinner.setBackgroundDrawable(container.getContext().getResources().getDrawable(R.drawable.bg_loading));
   
    // WRAP_CONTENT in both directions, so the spinner keeps its own size.
    addContentView(spinner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    this.container = container;
    setChildrenEnabled(false);
  }

  public static SpinnerProgressDialog showFor(ViewGroup container) {
    SpinnerProgressDialog dialog = new SpinnerProgressDialog(container);
    // The back key cannot close the dialog, so the caller must call dismiss.
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }

  private void setChildrenEnabled(boolean enabled) {
    for (int i = 0; i < this.container.getChildCount(); i++)
      this.container.getChildAt(i).setEnabled(enabled);
  }

  @Override
  public void dismiss()
  {
    super.dismiss();
    // Sets every direct child to enabled, including any that were disabled before the dialog
    // opened.
    setChildrenEnabled(true);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    // The dialog returns the container's result, so touch handling passes through to the views
    // beneath.
    return this.container.dispatchTouchEvent(event);
  }
}
