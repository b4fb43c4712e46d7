/*
 * Handles two shutter gestures on the camera screen. A long press that passes its checks shows a
 * progress ring at the touch point and starts a focus indicator; onFinished then fires a
 * long-press shot, and onGestureCancelled tears the ring down if the press ends early.
 * startDelayCountdown locks focus, disables controls and posts message 1 to DelayCountdownHandler,
 * which counts delayCount down once a second and presses the shutter. ui is set only when the
 * module is a CameraModule3, and these methods dereference it.
 */
package com.tencent.camera;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.tencent.camera.ui.RotateImageView;
import com.tencent.camera.ui.RoundProgressBar;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

public class DelayTakeController
  implements TouchListener, RoundProgressBar.Callback
{
  /**
   * Indexed by seconds left minus one, so a countdown needs a delay from 1 to 10.
   */
  public static final int[] delayIconIds = { R.drawable.camera_delay_take_one, R.drawable.camera_delay_take_two,
      R.drawable.camera_delay_take_three, R.drawable.camera_delay_take_four, R.drawable.camera_delay_take_five,
      R.drawable.camera_delay_take_six, R.drawable.camera_delay_take_seven, R.drawable.camera_delay_take_eight,
      R.drawable.camera_delay_take_nine, R.drawable.camera_delay_take_ten };
  CameraActivity activity = null;
  CameraControlBar bottomBarHost = null;
  int delayCount = 0;
  RotateImageView delayImageView = null;
  /**
   * Set only once a long press has shown the ring, so a cancel tears down only what onLongPress
   * set up.
   */
  private boolean longPressStarted = false;
  /**
   * Built with this controller, so the handler's controller.mHandler is this same handler.
   */
  Handler mHandler = new DelayCountdownHandler(this);
  CameraModule modeUi;
  View rootView;
  CameraModule3 ui;

  public DelayTakeController()
  {
  }

  public DelayTakeController(CameraModule module, CameraControlBar controlBar, CameraActivity cameraActivity, View root)
  {
    this.modeUi = module;
    this.bottomBarHost = controlBar;
    this.activity = cameraActivity;
    this.rootView = root;
    if ((module instanceof CameraModule3))
      this.ui = ((CameraModule3)module);
  }

  private void ensureDelayViewInflated()
  {
    // A ViewStub can be inflated only once, so later countdowns reuse the view found the first
    // time.
    if (this.delayImageView == null)
    {
      ((ViewStub)this.rootView.findViewById(R.id.viewstub_show_delay)).inflate();
      this.delayImageView = ((RotateImageView)this.rootView.findViewById(R.id.photo_show_delay_view));
    }
  }

  public RotateImageView getDelayImageView()
  {
    return this.delayImageView;
  }

  @Override
  public void onFinished()
  {
    this.ui.onShutterLongPress();
    this.longPressStarted = false;
    this.bottomBarHost.getProgressBar().stopProgress();
    this.bottomBarHost.getProgressBar().setVisibility(View.GONE);
  }

  @Override
  public void onGestureCancelled()
  {
    if (this.longPressStarted)
    {
      this.longPressStarted = false;
      if (this.bottomBarHost.getProgressBar() != null)
      {
        this.bottomBarHost.getProgressBar().stopProgress();
        this.bottomBarHost.getProgressBar().setVisibility(View.GONE);
      }
      this.ui.stopFocusIndicator(4);
    }
  }

  @Override
  public void onLongPress(MotionEvent event)
  {
    if ((this.ui.isActivityPaused) || (this.ui.isFocusLocked) || (!this.ui.longPressAllowed))
      return;
    View directionView = this.activity.findViewById(R.id.preview_direction);
    if ((directionView != null) && (directionView.getVisibility() == View.VISIBLE))
      return;
    int barHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.progressbar_height);
    int barWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.progressbar_width);
    if ((this.bottomBarHost == null) || (this.bottomBarHost.getProgressBarOrInit() == null))
      return;
    this.bottomBarHost.getProgressBar().setVisibility(View.VISIBLE);
    // center the progress ring on the touch point
    int left = (int)(event.getX() - barWidth / 2);
    int top = (int)(event.getY() - barHeight / 2);
    BottomBarWrap wrap = this.bottomBarHost.findProgressBarWrap();
    if (wrap == null)
      return;
    wrap.startScroll(0, 0, -left, -top, 0);
    this.bottomBarHost.getProgressBar().startProgress(500);
    this.ui.startFocusIndicator(4);
    this.ui.focusCenter();
    // Set last, after every early return, so onGestureCancelled acts only for a press that really
    // showed the ring.
    this.longPressStarted = true;
  }

  @Override
  public void onSizeChanged(int w, int h)
  {
  }

  boolean startDelayCountdown()
  {
    boolean started = false;
    if (this.ui.delayTakeAllowed)
    {
      View adjustView = this.bottomBarHost.getDirectAdjustView();
      // adjustHidden is 1 when the direct adjust view is missing or not visible, so a countdown
      // never starts over a visible adjust view.
      int adjustHidden = (((adjustView != null) && (adjustView.getVisibility() != View.VISIBLE)) || (adjustView == null)) ? 1 : 0;
      if (((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.delayTakePictureKey)) && (adjustHidden != 0))
      {
        // Delay in seconds, one handler tick each; 0 or less starts nothing and the method returns
        // false.
        int delay = FilterRecordPrefs.getInstance().getInt("delay", 0);
        if (delay > 0)
        {
          // Controls are disabled and focus locked for the countdown; DelayCountdownHandler
          // enables the controls again as it takes the shot, whose preview stop ends the lock.
          this.bottomBarHost.disableControls();
          this.ui.isFocusLocked = true;
          this.delayCount = delay;
          ensureDelayViewInflated();
          this.delayImageView.setVisibility(View.VISIBLE);
          this.delayImageView.setImageResource(delayIconIds[(delay - 1)]);
          // Dropping any pending tick first keeps a repeated call from running two countdowns on
          // the same delayCount.
          this.mHandler.removeMessages(1);
          this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(1), 1000L);
          this.ui.startFocusIndicator(5);
          if (GalleryConfig.galleryEnabled)
            this.activity.setControlsEnabled(false);
          started = true;
        }
      }
    }
    return started;
  }
}
