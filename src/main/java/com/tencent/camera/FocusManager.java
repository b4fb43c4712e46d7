/*
 * Tracks tap-to-focus and auto-focus for the camera preview and drives a FocusListener and a
 * FocusRenderer from that state. A tap becomes either a focus rectangle or camera focus and
 * metering areas, mapped through the inverse of the preview transform. getFocusMode then picks a
 * mode from those areas, the settings and the supported modes. mState moves between idle,
 * focusing, pending, succeeded and failed as requestFocus, onTouchFocus, scheduleFocusEnd and
 * onFocusComplete run, and updateIndicator mirrors it on the renderer with optional sounds.
 * Timeouts and deferred results go through a FocusHandler on the main looper, and most entry
 * points return early until setFocusRenderer has set focusReady.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.common.SoundPlayer;
import com.tencent.camera.ui.FocusIndicator;
import com.tencent.camera.ui.FocusRenderer;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

public class FocusManager
{
  /**
   * Mode last computed by getFocusMode. updateIndicator reads it to treat continuous-picture
   * specially.
   */
  private String currentFocusMode;
  private boolean mirror;
  private int displayOrientation;
  private List meteringAreas;
  /**
   * focusAreas is used with area focus and focusRect otherwise. Either one being non-null marks an
   * active tap, and all areas are null after clearFocusAreas.
   */
  List focusAreas;
  Rect focusRect;
  private int previewWidth;
  private int previewHeight;
  private boolean autoFocusSupported;
  private boolean useAreaFocus;
  private String focusModeOverride;
  /**
   * Set by setFocusRenderer and updateMatrix. While it is false, requests, touches, indicator
   * updates and clears do nothing.
   */
  private boolean focusReady;
  private Camera.Parameters cameraParameters;
  FocusListener callback;
  FocusRenderer focusRenderer;
  private boolean supportsMetering;
  private boolean macroFocus;
  /**
   * When set, a later focus timeout schedules a fresh auto-focus 200 ms out and clears this flag.
   */
  private boolean autoFocusDelayed;
  /**
   * Makes unlockFocusIfPending recenter and unlock. onFocusTimeout sets it while focus is still
   * locked.
   */
  private boolean focusLockPending;
  private String[] focusModes;
  private int surfaceWidth;
  private int surfaceHeight;
  /**
   * Start time of the last tap focus. startFocus sets it and scheduleFocusEnd reads it.
   */
  private long lastFocusTime;
  private int focusInterval;
  public long elapsedSinceFocus;
  public boolean focusEnabled;
  private CameraSettings settings;
  private Context mContext;
  private View settingContainer;
  private CameraActivity activity;
  // 0 idle, 1 focusing, 2 focusing with a pending request, 3 succeeded, 4 failed
  int mState = 0;
  private boolean indicatorEnabled = true;
  /**
   * focusAllowed and focusScheduled throttle onFocusStart. The first disabled start shows
   * focusing, and further ones are blocked until FocusCooldownTask runs 800 ms later.
   */
  boolean focusAllowed = true;
  /**
   * Inverse of the matrix built by prepareMatrix. mapToFocusRect applies it to tap boxes before
   * they are stored in the Camera.Area entries.
   */
  private Matrix mMatrix;
  boolean focusScheduled = false;
  /**
   * Delay in ms before message 0, the focus timeout, fires. The static block reads it once from
   * PhoneProperty.
   */
  static final int focusRecoverTime;
  Handler mHandler;

  public FocusManager(CameraSettings params, String[] focusModes, Camera.Parameters hint, FocusListener callback, boolean mirror, CameraActivity activity) {
    // Timeouts and deferred results therefore reach this object on the activity's main thread.
    this.mHandler = new FocusHandler(this, activity.getMainLooper());
    this.mMatrix = new Matrix();

    this.settings = params;
    this.focusModes = focusModes;
    // callback must be set before setParameters, which asks it whether continuous focus is on.
    this.callback = callback;
    setParameters(hint);
    // updateMatrix returns early here because the preview size is still zero. setPreviewArea
    // builds the matrix later.
    setMirror(mirror);
    setFocusEnabled(true);
    this.activity = activity;
    this.mContext = this.activity.getAppContext();
    this.settingContainer = this.activity.findViewById(R.id.setting_container);
  }

  public void setFocusRenderer(FocusRenderer renderer) {
    this.focusRenderer = renderer;
    if (this.focusRenderer != null) {
      this.focusRenderer.setAutoFocus(this.autoFocusSupported);
    }
    this.focusReady = (this.mMatrix != null);
  }

  public void setParameters(Camera.Parameters parameters)
  {
    if (parameters != null) {
      this.cameraParameters = parameters;
      // Auto-focus counts as supported only when "auto" is a supported mode and the listener is
      // not focusing continuously.
      this.autoFocusSupported = (ConcreteTimedCache.isSupported("auto", parameters.getSupportedFocusModes()) && !this.callback.isContinuousFocusing());
      // Parsed as (areas supported and not degraded) or (API 14+ and forced). A forced device
      // therefore gets area focus even without reported area support.
      this.useAreaFocus = ((ConcreteTimedCache.isFocusAreaSupported(parameters)) && (!PhoneProperty.instance().isDegradeTo23Focus()) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (PhoneProperty.instance().isForceAreaFocus()));

      this.supportsMetering = ConcreteTimedCache.isMeteringAreaSupported(parameters);
      if (this.focusRenderer != null)
        this.focusRenderer.setAutoFocus(this.autoFocusSupported);
    }
  }

  public void setPreviewArea(int previewWidth, int previewHeight, int surfaceWidth, int surfaceHeight) {
    // Only the preview size is compared, so a call that changes just the surface size returns
    // without storing it.
    if ((this.previewWidth == previewWidth) && (this.previewHeight == previewHeight)) {
      return;
    }
    this.surfaceWidth = surfaceWidth;
    this.surfaceHeight = surfaceHeight;
    this.previewWidth = previewWidth;
    this.previewHeight = previewHeight;
    updateMatrix();
  }

  public int getPreviewWidth() {
    return this.previewWidth;
  }

  public int getPreviewHeight() {
    return this.previewHeight;
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
    updateMatrix();
  }

  public void setDisplayOrientation(int displayOrientation) {
    this.displayOrientation = displayOrientation;
    updateMatrix();
  }

  private void updateMatrix() {
    // Skipped until a preview size is known, so mMatrix stays the identity from new Matrix() until
    // then.
    if ((this.previewWidth == 0) || (this.previewHeight == 0)) return;
    Matrix matrix = new Matrix();
    ConcreteTimedCache.prepareMatrix(matrix, this.mirror, this.displayOrientation, this.previewWidth, this.previewHeight);

    matrix.invert(this.mMatrix);
    this.focusReady = (this.focusRenderer != null);
  }

  public void requestFocus(boolean clickFocus)
  {
    if (this.focusReady) {
      // If the mode needs no focusing, or a result is already in, the request ends at once. With
      // focus locked and auto-focus supported, success is shown unless the request came from a
      // click.
      if (((!needsFocusMode()) || (this.mState == 3) || (this.mState == 4))) {
        if ((this.callback.isFocusLocked()) && (this.autoFocusSupported) && (!clickFocus)) {
          this.focusRenderer.setSucceededState();
        }
        resetIfFailed();
      } else if (this.mState == 1) {
        // A request during a running focus only marks it pending (state 2). onFocusComplete will
        // then post FocusResetTask.
        this.mState = 2;
      } else if (this.mState == 0)
      {
        // Locked focus, missing auto-focus or the device flag all skip a new focus run and take
        // the same path as a finished one.
        if ((this.callback.isFocusLocked()) || (!this.autoFocusSupported) || (PhoneProperty.instance().isSupport9100g()))
        {
          if ((this.callback.isFocusLocked()) && (this.autoFocusSupported) && (!clickFocus)) {
            this.focusRenderer.setSucceededState();
          }
          resetIfFailed();
        } else {
          startAutoFocus(-1);
          // If scheduling already moved the state to 1, the request is marked pending and the tap
          // timeout dropped, so the result ends it.
          if (this.mState == 1) {
            this.mState = 2;
            this.mHandler.removeMessages(0);
          } else {
            if ((this.callback.isFocusLocked()) && (this.autoFocusSupported) && (!clickFocus)) {
              this.focusRenderer.setSucceededState();
            }
            resetIfFailed();
          }
        }
      }
    }
  }

  final void onFocusComplete(boolean success) {
    // Pending request (state 2): the result is recorded, and 200 ms later FocusResetTask resets
    // and may restart the timeout.
    if (this.mState == 2) {
      if (success) {
        this.mState = 3;
        unlockFocusIfPending();
      } else {
        this.mState = 4;
        unlockFocusIfPending();
      }
      updateIndicator();

      this.mHandler.postDelayed(new FocusResetTask(this), 200L);
    } else if (this.mState == 1) {
      if (success) {
        this.mState = 3;
        unlockFocusIfPending();
      } else {
        this.mState = 4;
        unlockFocusIfPending();
      }
      updateIndicator();
      if ((this.focusAreas != null) || (this.focusRect != null)) {
        this.mHandler.removeMessages(0);
        this.mHandler.sendEmptyMessageDelayed(0, focusRecoverTime);
      }
    } else if (this.mState == 0) {}
    // With macro focus and a positive interval, each result schedules the next focus unless focus
    // is locked. For example, an interval of 1000 passes a delay of 1000 to scheduleAutoFocus.
    if ((this.macroFocus) && (this.focusInterval > 0)) {
      autoFocusWithDelay(this.focusInterval);
    }
  }

  public void scheduleFocusEnd(boolean success)
  {
    // A result arriving under 500 ms after startFocus is held for 1500 ms. For example, a result
    // at 300 ms is delivered by FocusHandler about 1800 ms after the start. If startFocus never
    // ran, lastFocusTime is 0, so elapsed is large and the result completes at once.
    this.elapsedSinceFocus = (System.currentTimeMillis() - this.lastFocusTime);
    if (this.elapsedSinceFocus < 500L) {
      Message message = new Message();
      message.what = 1;
      message.arg1 = (success ? 1 : 0);
      this.mHandler.sendMessageDelayed(message, 1500L);
    } else {
      // Drops any earlier deferred result so it cannot complete a second time after this one.
      if (this.mHandler.hasMessages(1)) {
        this.mHandler.removeMessages(1);
      }
      onFocusComplete(success);
      this.callback.onFocusFinished();
    }
  }

  public void onFocusStart(boolean disabled) {
    // Acts only when ready and idle, so a start during a running or finished focus is ignored.
    if ((!this.focusReady) || (this.mState != 0)) {
      return;
    }
    if (disabled) {
      if (this.focusAllowed) {
        if (!this.focusRenderer.isFocusing()) {
          this.focusRenderer.showFocusing();
        }
        this.focusAllowed = false;
        // focusScheduled keeps a single cooldown task in flight.
        if (!this.focusScheduled) {
          this.focusScheduled = true;
          this.mHandler.postDelayed(new FocusCooldownTask(this), 800L);
        }
      }
    }
    else this.focusRenderer.showResult(true);
  }

  public void setAutoFocusEnabled(boolean enabled)
  {
    // indicatorEnabled gates the focus sounds in updateIndicator. Turning it off also cancels any
    // focus and clears the tap area.
    this.indicatorEnabled = enabled;
    if (!this.indicatorEnabled)
      cancelAutoFocus();
  }

  private void computeFocusArea(int areaWidth, int areaHeight, int focusWidth, int focusHeight, int previewWidth, int previewHeight)
  {
    if (this.focusRect == null) {
      this.focusRect = new Rect();
    }
    computeFocusRect(areaWidth, areaHeight, focusWidth, focusHeight, previewWidth, previewHeight, this.focusRect);
  }

  private void computeFocusRect(int areaWidth, int areaHeight, int focusWidth, int focusHeight, int previewWidth, int previewHeight, Rect rect)
  {
    if ((previewWidth == 0) || (previewHeight == 0))
      return;
    // Builds a 120 px square around the tap in surface coordinates, with the axes swapped: tap x
    // sets top and tap y sets left. With preview 1280x720, surface 720x1280 and tap (320, 360),
    // top = 1280*960/1280 - 60 = 900 and left = 720*360/720 - 60 = 300. That gives the square
    // (300, 900)-(420, 1020).
    rect.top = (this.surfaceHeight * (previewWidth - focusWidth) / previewWidth - 60);
    rect.left = (this.surfaceWidth * focusHeight / previewHeight - 60);
    rect.bottom = (rect.top + 120);
    rect.right = (rect.left + 120);
    // An edge outside the surface shifts the whole square back inside, keeping its 120 px size.
    if (rect.top < 0) rect.offset(0, -rect.top);
    if (rect.bottom > this.surfaceHeight) rect.offset(0, this.surfaceHeight - rect.bottom);
    if (rect.left < 0) rect.offset(-rect.left, 0);
    if (rect.right > this.surfaceWidth) rect.offset(this.surfaceWidth - rect.right, 0);
  }

  @TargetApi(14)
  private void computeFocusAreas(int areaWidth, int areaHeight, int focusWidth, int focusHeight, int previewWidth, int previewHeight)
  {
    // One area of weight 1 is created on first use, and its rect is overwritten on later taps.
    if (this.focusAreas == null) {
      this.focusAreas = new ArrayList();
      this.focusAreas.add(new Camera.Area(new Rect(), 1));
    }
    mapToFocusRect(areaWidth, areaHeight, 1.0F, focusWidth, focusHeight, previewWidth, previewHeight, ((Camera.Area)this.focusAreas.get(0)).rect);
  }

  @TargetApi(14)
  private void computeMeteringAreas(int areaWidth, int areaHeight, int focusWidth, int focusHeight, int previewWidth, int previewHeight) {
    if (this.meteringAreas == null) {
      this.meteringAreas = new ArrayList();
      this.meteringAreas.add(new Camera.Area(new Rect(), 1));
    }
    // Metering uses a box 1.5 times the focus box, around the same tap.
    mapToFocusRect(areaWidth, areaHeight, 1.5F, focusWidth, focusHeight, previewWidth, previewHeight, ((Camera.Area)this.meteringAreas.get(0)).rect);
  }

  public void onTouchFocus(int x, int y, int offsetX, int offsetY)
  {
    if ((!this.autoFocusSupported) || (!this.focusReady)) {
      return;
    }
    if (this.mState == 2) {
      return;
    }
    // A new tap over an existing area first cancels the running or finished focus.
    if ((this.focusRect != null) || (this.focusAreas != null)) {
      if ((this.mState == 1) || (this.mState == 3) || (this.mState == 4)) {
        cancelAutoFocus();
      }
    }

    // The box is twice the renderer's size. A 100x100 renderer gives a 200x200 focus box and a
    // 300x300 metering box.
    int areaWidth = this.focusRenderer.getWidth() * 2;
    int areaHeight = this.focusRenderer.getHeight() * 2;
    // A zero-sized renderer gives a zero-sized box, so the tap is dropped.
    if ((areaWidth == 0) || (this.focusRenderer.getWidth() == 0) || (this.focusRenderer.getHeight() == 0)) return;
    int previewWidth = this.previewWidth;
    int previewHeight = this.previewHeight;
    // The offsets apply only to the area math. setFocusCenter below gets the point without them.
    x += offsetX;
    y += offsetY;
    if ((GalleryConfig.hasFocusAreas) && (this.useAreaFocus)) {
      computeFocusAreas(areaWidth, areaHeight, x, y, previewWidth, previewHeight);
    } else {
      computeFocusArea(areaWidth, areaHeight, x, y, previewWidth, previewHeight);
    }

    if (this.supportsMetering) {
      computeMeteringAreas(areaWidth, areaHeight, x, y, previewWidth, previewHeight);
    }
    // Any queued recenter (message 2) is dropped before the renderer is recentred for this tap.
    this.mHandler.removeMessages(2);

    if ((this.focusRenderer != null) && (this.callback.isFocusLocked())) {
      this.focusRenderer.recenter(true);
    }
    this.focusRenderer.setFocusCenter(x - offsetX, y - offsetY);
    this.callback.onTouchFocusStarted();
    // This reduces to: no area focus, hasFocusAreas set and no degrade flag. In that case the tap
    // only shows the indicator and arms the timeout; otherwise startFocus locks focus.
    if ((!this.useAreaFocus) && (GalleryConfig.hasFocusAreas) && ((!GalleryConfig.hasFocusAreas) || (!PhoneProperty.instance().isDegradeTo23Focus())))
    {
      updateIndicator();
      this.mHandler.removeMessages(0);
      this.mHandler.sendEmptyMessageDelayed(0, focusRecoverTime);
    } else {
      startFocus();
    }
    this.focusRenderer.recenter(false);
  }

  public void resetState()
  {
    this.mState = 0;
  }

  public void resetFocus() {
    this.mState = 0;
    clearFocusAreas();
    updateIndicator();
  }

  public void resetFocusAndUpdate()
  {
    resetFocus();
  }

  private void startFocus() {
    // lastFocusTime feeds the 500 ms check in scheduleFocusEnd.
    this.lastFocusTime = System.currentTimeMillis();
    this.callback.lockFocus();
    this.mState = 1;
    updateIndicator();
    // No timeout runs while focusing. In state 1, onFocusComplete arms it once a result arrives.
    this.mHandler.removeMessages(0);
  }

  private void cancelAutoFocus() {
    clearFocusAreas();
    this.callback.cancelAutoFocus();
    this.mState = 0;
    updateIndicator();
    this.mHandler.removeMessages(0);
  }

  final void onFocusTimeout()
  {
    clearFocusAreas();
    // Unlocked focus, or locked focus without the cancel-after-tap flag, is released through
    // onFocusUnlocked. Locked focus with that flag is cancelled instead.
    if ((this.callback.isFocusLocked()) && (!PhoneProperty.instance().isCancelAutoFocusAfterTaptoFocus())) {
      this.callback.onFocusUnlocked();
    } else if (!this.callback.isFocusLocked())
      this.callback.onFocusUnlocked();
    else
      this.callback.cancelAutoFocus();
    if (this.autoFocusDelayed)
    {
      // With skipLockedRefocus set, the delayed auto-focus waits for a timeout that finds focus
      // unlocked. Otherwise it runs on the first timeout.
      if ((!GalleryConfig.skipLockedRefocus) || ((!this.callback.isFocusLocked()) && (GalleryConfig.skipLockedRefocus)))
      {
        this.callback.scheduleAutoFocus(200);
        this.autoFocusDelayed = false;
      }
    }

    this.callback.onFocusRelease();
    // If focus is still locked after release, an unlock is forced through unlockFocusIfPending.
    if (this.callback.isFocusLocked()) {
      this.focusLockPending = true;
      unlockFocusIfPending();
    }

    this.mState = 0;
    updateIndicator();
    this.mHandler.removeMessages(0);
  }

  final void resetIfFailed() {
    // When the listener does not allow a reset, the state and the timeout are left as they are.
    if (this.callback.canResetFocus()) {
      this.mState = 0;
      this.mHandler.removeMessages(0);
      setFocusEnabled(false);
    }
  }

  public void setMacroFocus(boolean isMacro) {
    // Macro only takes effect on devices whose PhoneProperty enables it.
    this.macroFocus = (isMacro ? PhoneProperty.instance().isUseMacroFocus() : false);
  }

  public boolean isMacroFocus()
  {
    return this.macroFocus;
  }

  public String getFocusMode() {
    // An override always wins. With no camera parameters and no override, the result is null.
    if (this.focusModeOverride != null) {
      return this.focusModeOverride;
    }
    if (this.cameraParameters == null) {
      return this.focusModeOverride;
    }

    List supportedFocusModes = this.cameraParameters.getSupportedFocusModes();
    // With no tap area, the mode is the saved preference, then macro if enabled, then the first
    // supported entry of focusModes. With a tap area, it is macro or auto.
    if (((!this.useAreaFocus) || (this.focusAreas == null)) && (this.focusRect == null)) {
      this.currentFocusMode = this.settings.getString("pref_camera_focusmode_key", null);
      if (this.macroFocus) this.currentFocusMode = "macro";
      if (this.currentFocusMode == null) {
        for (int i = 0; i < this.focusModes.length; i++) {
          String mode = this.focusModes[i];
          if (ConcreteTimedCache.isSupported(mode, supportedFocusModes)) {
            this.currentFocusMode = mode;
            break;
          }
        }
      }
    } else if (this.macroFocus) {
      this.currentFocusMode = "macro";
    } else {
      this.currentFocusMode = "auto";
    }

    // An unsupported choice falls back to auto, then to the camera's current mode. A result that
    // is still null ends as macro or auto.
    if (!ConcreteTimedCache.isSupported(this.currentFocusMode, supportedFocusModes)) {
      if (ConcreteTimedCache.isSupported("auto", this.cameraParameters.getSupportedFocusModes()))
        this.currentFocusMode = "auto";
      else {
        this.currentFocusMode = this.cameraParameters.getFocusMode();
      }
    }
    if (this.currentFocusMode == null) {
      if (this.macroFocus) this.currentFocusMode = "macro";
      else {
        this.currentFocusMode = "auto";
      }
    }
    return this.currentFocusMode;
  }

  public Rect getFocusRect()
  {
    return this.focusRect;
  }

  public List getFocusAreas() {
    return this.focusAreas;
  }

  public List getMeteringAreas() {
    return this.meteringAreas;
  }

  public void updateIndicator() {
    // Sounds play only with a renderer, a setting container that is not visible, and
    // indicatorEnabled set.
    if (!this.focusReady) return;
    boolean showResult = false;
    if (this.focusRenderer != null) {
      showResult = (this.settingContainer != null) && (this.settingContainer.getVisibility() != View.VISIBLE);
    }

    FocusIndicator indicator = this.focusRenderer;
    if (this.mState == 0) {
      // Which area marks an active tap depends on hasFocusAreas and area focus.
      if (((GalleryConfig.hasFocusAreas) && (this.useAreaFocus) && (this.focusAreas == null)) || ((!((GalleryConfig.hasFocusAreas) && (this.useAreaFocus))) && (this.focusRect == null)))
      {
        indicator.clear();
      }
      else indicator.showFocusing();
    }
    else if ((this.mState == 1) || (this.mState == 2)) {
      indicator.showFocusing();
      if ((this.indicatorEnabled) && (showResult)) {
        SoundPlayer.getInstance(this.mContext).playFocusing();
      }
    }
    else if (!"continuous-picture".equals(this.currentFocusMode))
    {
      if (this.mState == 3) {
        indicator.showResult(false);
        if ((this.indicatorEnabled) && (showResult)) {
          SoundPlayer.getInstance(this.mContext).playFocusResult(true);
        }
      }
      else if (this.mState == 4) {
        indicator.clear();
      }
    } else {
      indicator.showResult(false);
      if ((this.indicatorEnabled) && (showResult))
        SoundPlayer.getInstance(this.mContext).playFocusResult(true);
    }
  }

  public void clearFocusAreas() {
    if (!this.focusReady) {
      return;
    }
    this.focusRenderer.clear();
    // With the areas cleared, the next getFocusMode falls back to the mode chosen when no tap is
    // active.
    this.focusRect = null;
    this.focusAreas = null;
    this.meteringAreas = null;
  }

  private void mapToFocusRect(int width, int height, float sizeScale, int relativeX, int relativeY, int previewWidth, int previewHeight, Rect focusRect) {
    // Builds a box of width*sizeScale by height*sizeScale centred on the tap, clamps it to bounds
    // 0 and preview size minus box, then maps it into focusRect. For example, a 200x200 box at
    // scale 1.5 is 300x300, and a tap at x 50 asks for left -100 against a lower bound of 0.
    int adjustScaleWidth = (int)(width * sizeScale);
    int adjustScaleHeight = (int)(height * sizeScale);
    int adjustRelativeX = AppSystemUtilsExt.clamp(relativeX - adjustScaleWidth / 2, 0, previewWidth - adjustScaleWidth);

    int adjustRelativeY = AppSystemUtilsExt.clamp(relativeY - adjustScaleHeight / 2, 0, previewHeight - adjustScaleHeight);

    RectF relativeRect = new RectF(adjustRelativeX, adjustRelativeY, adjustRelativeX + adjustScaleWidth, adjustRelativeY + adjustScaleHeight);

    this.mMatrix.mapRect(relativeRect);
    ConcreteTimedCache.rectFToRect(relativeRect, focusRect);
  }

  int getFocusState() {
    return this.mState;
  }

  public boolean isFocusing() {
    // True only in state 2, not during a plain focus run in state 1.
    return this.mState == 2;
  }

  public void cancelPendingFocus() {
    this.mHandler.removeMessages(0);
  }

  public void overrideFocusMode(String modeOverride) {
    this.focusModeOverride = modeOverride;
  }

  private boolean needsFocusMode()
  {
    String mode = getFocusMode();
    // The infinity, fixed and edof modes make requestFocus finish at once.
    return (!mode.equals("infinity")) && (!mode.equals("fixed")) && (!mode.equals("edof"));
  }

  private void unlockFocusIfPending() {
    if ((this.focusLockPending) && (this.focusRenderer != null)) {
      this.focusRenderer.recenter(true);
      this.callback.unlockAutoFocus();
    }
    // The flag is cleared whether or not an unlock happened.
    this.focusLockPending = false;
  }

  public void setAutoFocusDelayed(boolean delayed) {
    this.autoFocusDelayed = delayed;
  }

  public void autoFocusWithDelay(int delay) {
    // Unlike startAutoFocus, skips scheduling while focus is locked.
    if (PhoneProperty.instance().isSupportAutoFocus()) {
      if (!this.callback.isFocusLocked())
        this.callback.scheduleAutoFocus(delay);
    }
  }

  public void startAutoFocus(int delay) {
    if (PhoneProperty.instance().isSupportAutoFocus())
      this.callback.scheduleAutoFocus(delay);
  }

  public void sendFocusMessage(boolean nextFocus, int delay)
  {
    Message message = new Message();
    // FocusHandler treats this as a recenter request, honoured only when no focus run is active
    // and focus is locked.
    message.what = 2;
    message.arg1 = (nextFocus ? 1 : 0);
    this.mHandler.sendMessageDelayed(message, delay);
  }

  public void sendFocusResetMessage(int delay) {
    Message message = new Message();
    // FocusHandler handles this by unblocking focus on the renderer, if one is set.
    message.what = 3;
    this.mHandler.sendMessageDelayed(message, delay);
  }

  public void setFocusEnabled(boolean enabled) {
    this.focusEnabled = enabled;
  }

  static
  {
    focusRecoverTime = PhoneProperty.instance().getFocusRecoverTime();
  }

  /**
   * Macro refocus: after each focus result the camera focuses again this many ms later (0: once).
   */
  public void setFocusInterval(int interval) {
    this.focusInterval = interval;
  }

  /** A new preview starts with no focus run. */
  public void onPreviewStarted() {
    this.mState = 0;
  }

  /**
   * A stopped preview drops the tap area, the indicator and the pending timeout, and with it the
   * focus lock that the timeout would have released.
   */
  public void onPreviewStopped() {
    resetFocus();
    // resetFocus leaves the timeout queued, so it is removed here.
    this.mHandler.removeMessages(0);
    this.callback.onFocusRelease();
  }

  public void onCameraReleased() {
    // Camera release tears focus down the same way as a stopped preview.
    onPreviewStopped();
  }
}
