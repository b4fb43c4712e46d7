/*
 * Runnable that FocusManager.onFocusStart posts 800 ms ahead. It allows focus again and clears the
 * scheduled flag, so another cooldown can be posted.
 */
package com.tencent.camera;

class FocusCooldownTask
  implements Runnable
{
  final FocusManager focusManager;

  FocusCooldownTask(FocusManager manager)
  {
    this.focusManager = manager;
  }

  @Override
  public void run() {
    this.focusManager.focusAllowed = true;
    this.focusManager.focusScheduled = false;
  }
}
