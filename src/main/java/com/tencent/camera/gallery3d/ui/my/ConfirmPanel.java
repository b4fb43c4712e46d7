/*
 * Shows and hides a confirmation view inside a parent view, with slide-style animations loaded
 * from resources on first use. The confirm and cancel buttons found inside that view get click
 * listeners, and each listener is given this panel. The Runnable is kept in a package-visible
 * field next to them. show and hide act only when the view's visibility really changes, so
 * repeated calls do not restart an animation.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;

public class ConfirmPanel
{
  private Context context;
  private View confirmView;
  private Animation inAnimation;
  Runnable listener;
  private Animation outAnimation;
  private View parentView;

  public ConfirmPanel(View confirmView, View parentView, Context context, Runnable listener)
  {
    this.listener = listener;
    this.confirmView = confirmView;
    this.parentView = parentView;
    this.context = context;
    setListener(listener);
  }

  public boolean isVisible()
  {
    return this.confirmView.getVisibility() == View.VISIBLE;
  }

  /**
   * Does nothing when there is no confirmation view. Otherwise it stores the Runnable and rebinds
   * both buttons, so calling it again replaces the earlier listeners.
   */
  public void setListener(Runnable listener)
  {
    if (this.confirmView != null)
    {
      this.listener = listener;
      ((RelativeLayout)this.confirmView.findViewById(R.id.op_confrim)).setOnClickListener(new SecondaryClickListener(this));
      ((RelativeLayout)this.confirmView.findViewById(R.id.op_cancel)).setOnClickListener(new PrimaryClickListener(this));
    }
  }

  public void show()
  {
    if (this.parentView != null)
    {
      this.parentView.setVisibility(View.VISIBLE);
      this.parentView.requestLayout();
    }
    // Skipping a view that is already visible keeps a running in-animation from starting over.
    if ((this.confirmView != null) && (this.confirmView.getVisibility() != View.VISIBLE))
    {
      this.confirmView.setVisibility(View.VISIBLE);
      if (this.inAnimation == null)
        this.inAnimation = AnimationUtils.loadAnimation(this.context, R.anim.confrimview_in);
      this.confirmView.startAnimation(this.inAnimation);
    }
  }

  public void hide()
  {
    if (this.parentView != null)
    {
      this.parentView.setVisibility(View.VISIBLE);
      this.parentView.requestLayout();
    }
    if ((this.confirmView != null) && (this.confirmView.getVisibility() == View.VISIBLE))
    {
      // INVISIBLE rather than GONE, so the panel keeps its space in the layout while hidden.
      this.confirmView.setVisibility(View.INVISIBLE);
      if (this.outAnimation == null)
        this.outAnimation = AnimationUtils.loadAnimation(this.context, R.anim.confrimview_out);
      this.confirmView.startAnimation(this.outAnimation);
    }
  }
}
