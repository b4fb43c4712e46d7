/*
 * Keeps one process-wide set of one-time tip flags, loaded from FilterRecordPrefs when init()
 * first builds the instance, and decides whether each tip may show now. Each try method checks its
 * own flag first and calls isTipDue last, so the shared once-a-day slot is spent only when the tip
 * would otherwise show. On success the method clears or advances its flag and saves, so that tip
 * does not come back. getInstance() returns null until init() has run.
 */
package com.tencent.camera;

import android.content.Context;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.common.GalleryConfig;

public class CameraTipsManager
{
  /**
   * Null until init(); once set, init() ignores any later context.
   */
  public static CameraTipsManager instance = null;
  boolean albumEncryptTips;
  boolean cameraPreviewTips;
  Context mContext;
  private FilterRecordPrefs preferences;
  boolean longPictureContinue;
  boolean photoEncryptTips;
  boolean picturePreviewShown;
  int touchPictureCount;
  /**
   * Milliseconds since the epoch of the last tip granted by isTipDue, reread from preferences on
   * every call.
   */
  long lastTipsTime;

  private CameraTipsManager(Context context)
  {
    // Holding the application context keeps this long-lived singleton from holding on to an
    // activity.
    this.mContext = context.getApplicationContext();
    this.preferences = FilterRecordPrefs.getInstance();
    this.picturePreviewShown = this.preferences.getBoolean("picture_preview", false);
    this.touchPictureCount = this.preferences.getInt("touch_picture", 0);
    this.longPictureContinue = this.preferences.getBoolean("long_picture_continue", false);
    this.cameraPreviewTips = this.preferences.getBoolean("camera_preview_tips", true);
    this.albumEncryptTips = this.preferences.getBoolean("gallery_albumpage_encrypt_tips", true);
    this.photoEncryptTips = this.preferences.getBoolean("gallery_photopage_encrypt_tips", true);
  }

  public static CameraTipsManager getInstance()
  {
    return instance;
  }

  public static void init(Context context)
  {
    if (instance == null)
      instance = new CameraTipsManager(context);
  }

  public void markPicturePreviewShown()
  {
    if (!this.picturePreviewShown)
    {
      this.picturePreviewShown = true;
      this.preferences.putBoolean("picture_preview", this.picturePreviewShown);
      this.preferences.save();
    }
  }

  public boolean shouldShowCameraTips()
  {
    return (!this.longPictureContinue) && (!PhoneProperty.instance().isCloseFrontFilter());
  }

  public boolean tryHideAlbumEncryptTip()
  {
    boolean show = false;
    // Returns true, and clears the album flag for good, only when the flag is still set,
    // isUnsupportGlES20() is false and the daily slot is free.
    if ((this.albumEncryptTips) && (!PhoneProperty.instance().isUnsupportGlES20()) && (isTipDue()))
    {
      this.albumEncryptTips = false;
      this.preferences.putBoolean("gallery_albumpage_encrypt_tips", this.albumEncryptTips);
      this.preferences.save();
      show = true;
    }
    return show;
  }

  public boolean tryShowPicturePreviewTip()
  {
    if ((!this.picturePreviewShown) && (GalleryConfig.galleryEnabled) && (isTipDue()))
    {
      markPicturePreviewShown();
      return true;
    }
    return false;
  }

  public boolean tryShowTouchPictureTip()
  {
    if ((this.touchPictureCount == 0) && (isTipDue()))
    {
      // The count only moves from 0 to 1 here, and the check above requires 0, so this tip is
      // granted at most once.
      this.touchPictureCount = (1 + this.touchPictureCount);
      this.preferences.putInt("touch_picture", this.touchPictureCount);
      this.preferences.save();
      return true;
    }
    return false;
  }

  // at most one tip per day
  public boolean isTipDue()
  {
    long now = System.currentTimeMillis();
    this.lastTipsTime = this.preferences.getLong("last_tips_time", 0L);
    // Example: last_tips_time 0 (never shown) gives a huge gap and returns true; a tip granted 23
    // hours ago gives 82,800,000 ms, not over 86,400,000, so false.
    if (now - this.lastTipsTime > 86400000L)
    {
      this.lastTipsTime = now;
      // The new time is only put here; each try method above calls save() right after a true
      // result.
      this.preferences.putLong("last_tips_time", this.lastTipsTime);
      return true;
    }
    return false;
  }
}
