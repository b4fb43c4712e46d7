/*
 * Callback contract that FocusManager uses to drive the camera. It locks, cancels, schedules and
 * unlocks auto-focus, and reports finish, unlock and release. It also answers whether focus is
 * locked, continuous or resettable.
 */
package com.tencent.camera;

public abstract interface FocusListener
{
  public abstract boolean isFocusLocked();

  public abstract void onFocusUnlocked();

  public abstract void onFocusFinished();

  public abstract void onFocusRelease();

  public abstract void lockFocus();

  public abstract void cancelAutoFocus();

  public abstract void scheduleAutoFocus(int delay);

  public abstract void unlockAutoFocus();

  public abstract boolean isContinuousFocusing();

  public abstract void onTouchFocusStarted();

  public abstract boolean canResetFocus();
}
