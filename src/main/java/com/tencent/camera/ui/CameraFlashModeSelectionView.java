/*
 * Shows a button that cycles through the flash modes found both in the caller's list and in the
 * camera's supported modes, and stores the chosen mode in preferences. setup builds the FlashItem
 * list and then calls refreshFlashMode, which reads the stored mode and sets the matching icon and
 * index. Each tap on the button (while the settings and location panels are closed) moves to the
 * next item, shows its label with an animation, and restarts two 1.5-second handler timers: one
 * saves the mode, the other hides the label. A non-null preferenceGroup selects the video path,
 * where "on" is shown for a stored "torch" and saved back as "torch".
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.camera.CameraActivity;
import com.tencent.camera.CameraSettings;
import com.tencent.camera.CameraUiListener;
import com.tencent.camera.PhoneProperty;
import com.tencent.camera.PreferenceGroup;
import com.tencent.camera.PreferenceUtil;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public class CameraFlashModeSelectionView extends RelativeLayout {
   RotateImageView flashButton;
   TextView flashText;
   CameraActivity cameraActivity;
   /**
    * FlashItem entries in the order of the caller's modes array, keeping only the modes the camera
    * reports as supported.
    */
   ArrayList flashItems = new ArrayList();
   String currentFlashMode;
   String flashPrefKey;
   /**
    * Position in flashItems of the mode now shown; refreshFlashMode sets it, switchToNextFlashMode
    * advances it, and handler message 2 reads it.
    */
   int currentIndex;
   CameraUiListener modeChangeListener;
   CameraSettings prefs;
   /**
    * Its only use is a null check: non-null makes refreshFlashMode read the video key and makes
    * saveFlashMode store "torch" for "on".
    */
   PreferenceGroup preferenceGroup;
   public long lastClickTime = 0L;
   /**
    * Private and never reassigned in this class, so the full-screen icons and background are the
    * ones used.
    */
   private boolean mFullScreen = true;
   Camera.Parameters cameraParameters;

   // Message 2 stores the selected flash mode, message 3 hides the mode label.
   private final Handler mHandler = new Handler() {
      public void handleMessage(Message msg) {
         switch(msg.what) {
         case 2:
            // setup can clear and rebuild the list between sending message 2 and its delivery, so
            // the index is checked before the lookup.
            if(currentIndex < flashItems.size()) {
               FlashItem item = (FlashItem)flashItems.get(currentIndex);
               saveFlashMode(item.mode);
            }
            break;
         case 3:
            flashText.clearAnimation();
            // View.GONE is applied once the hide animation has run.
            cameraActivity.startViewAnimationThenHide(flashText, R.anim.flash_text_hide, View.GONE);
         default:
            break;
         }

      }
   };

   public CameraFlashModeSelectionView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The context must be a CameraActivity, or this cast throws during inflation.
      this.cameraActivity = (CameraActivity)context;
   }

   /**
    * Needs onFinishInflate to have run, since flashButton is used. Example: modes
    * {"off","auto","on"} with supported ["off","on"] gives two items, off then on, and the button
    * shows if showButton is true.
    */
   public void setup(String prefKey, String[] modes, Camera.Parameters parameters, boolean showButton, CameraUiListener listener, CameraSettings settings, PreferenceGroup group) {
      this.flashPrefKey = prefKey;
      this.cameraParameters = parameters;
      this.modeChangeListener = listener;
      this.prefs = settings;
      this.preferenceGroup = group;
      // If this is null, or the device has no flash, the list stays empty and the button is
      // hidden.
      List supportedModes = this.cameraParameters.getSupportedFlashModes();
      this.flashItems.clear();
      if(PhoneProperty.instance().isSupportFlash() && modes != null && supportedModes != null) {
         for(int i = 0; i < modes.length; ++i) {
            if(supportedModes.contains(modes[i])) {
               CameraFlashModeSelectionView.FlashItem item = new CameraFlashModeSelectionView.FlashItem(modes[i], this.mFullScreen);
               this.flashItems.add(item);
            }
         }
      }

      // With fewer than two modes there is nothing to cycle through, so the button is GONE;
      // otherwise it is VISIBLE when requested.
      if(this.flashItems.size() > 1 && showButton) {
         this.flashButton.setVisibility(View.VISIBLE);
      } else {
         this.flashButton.setVisibility(View.GONE);
      }

      // With fewer than two items the refresh does nothing and the icon stays as it was.
      this.refreshFlashMode(false);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      boolean handled;
      // When disabled, returning false without calling super keeps every touch away from the
      // button and label.
      if(!this.isEnabled()) {
         handled = false;
      } else {
         handled = super.dispatchTouchEvent(event);
      }

      return handled;
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      this.flashText = (TextView)this.findViewById(R.id.current_flash_text);
      // The label starts hidden and only appears after the first tap cycles the mode.
      this.flashText.setVisibility(View.GONE);
      this.flashButton = (RotateImageView)this.findViewById(R.id.current_flash);
      this.flashButton.setOnClickListener(new OnClickListener() {
         public void onClick(View view) {
            View settingContainer = cameraActivity.findViewById(R.id.setting_container);
            View locationContainer = cameraActivity.findViewById(R.id.location_container);
            // Cycling happens only when both containers exist and neither is VISIBLE, so an
            // open settings or location panel blocks flash changes.
            if(settingContainer != null && settingContainer.getVisibility() != View.VISIBLE && locationContainer != null && locationContainer.getVisibility() != View.VISIBLE) {
               switchToNextFlashMode();
            }

         }
      });
   }

   /**
    * Only updates the view; the preference write waits for handler message 2. The index wraps:
    * with 3 items, index 2 goes to 0.
    */
   final void switchToNextFlashMode() {
      if(this.flashButton != null && this.flashItems.size() > 1) {
         int size = this.flashItems.size();
         int nextIndex = this.currentIndex;
         if(nextIndex < size - 1) {
            ++nextIndex;
         } else {
            nextIndex = 0;
         }

         CameraFlashModeSelectionView.FlashItem item = (CameraFlashModeSelectionView.FlashItem)this.flashItems.get(nextIndex);
         this.flashButton.setImageResource(item.iconRes);
         this.currentIndex = nextIndex;
         this.flashText.setText(this.cameraActivity.getString(item.labelRes));
         this.flashText.setVisibility(View.VISIBLE);
         this.flashText.clearAnimation();
         this.cameraActivity.startViewAnimation(this.flashText, R.anim.flash_text_show);
         // Removing before sending restarts the 1.5 s window on every tap, so after quick taps
         // only the last mode is saved, and the label hides 1.5 s after the last tap.
         this.mHandler.removeMessages(2);
         this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(2), 1500L);
         this.mHandler.removeMessages(3);
         this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(3), 1500L);
      }
   }

   /**
    * The parameter is never read.
    */
   public void refreshFlashMode(boolean unused) {
      if(this.flashItems.size() > 1) {
         String mode;
         if(this.preferenceGroup != null) {
            mode = this.prefs.getString("pref_camera_video_flashmode_key", this.cameraActivity.getString(R.string.pref_camera_video_flashmode_default));
            // The video setting stores "torch" for flash on, but the list shows it as the "on"
            // item.
            if("torch".equals(mode.trim())) {
               mode = "on";
            }
         } else {
            // The photo path reads its own key; a stored value is used as it is, with no mapping.
            mode = this.prefs.getString("pref_camera_flashmode_key", this.cameraActivity.getString(R.string.pref_camera_flashmode_default));
         }
         this.currentFlashMode = mode;
         if(this.mFullScreen) {
            this.flashButton.setBackgroundResource(R.drawable.flash_mode_bg);
         } else {
            this.flashButton.setBackgroundResource(R.drawable.flash_mode_bg_bar);
         }

         int i = 0;
         boolean found = false;

         while(i < this.flashItems.size()) {
            CameraFlashModeSelectionView.FlashItem item = (CameraFlashModeSelectionView.FlashItem)this.flashItems.get(i);
            // Matches the stored string against item modes; the first item with an equal mode
            // wins.
            if(this.currentFlashMode.equals(item.mode)) {
               this.currentIndex = i;
               this.flashButton.setImageResource(item.iconRes);
               // The tag holds the FlashItem now shown on the button.
               this.flashButton.setTag(item);
               found = true;
               break;
            }

            ++i;
         }

         // A stored mode that is not in the list falls back to the first item on screen only;
         // nothing is written and currentFlashMode keeps the stored string.
         if(!found && this.flashItems.size() > 0) {
            this.currentIndex = 0;
            this.flashButton.setImageResource(((CameraFlashModeSelectionView.FlashItem)this.flashItems.get(0)).iconRes);
            this.flashButton.setTag(this.flashItems.get(0));
         }
      }

   }

   void saveFlashMode(String mode) {
      // The reverse of the mapping in refreshFlashMode: on the video path "on" is stored as
      // "torch".
      if(this.preferenceGroup != null && "on".equals(mode.trim())) {
         mode = "torch";
      }

      // Devices flagged for flash reset get "off" stored first.
      if(PhoneProperty.instance().isResetFlashMode() && "auto".equals(mode.trim())
              || PhoneProperty.instance().isResetFlashMode() && "on".equals(mode.trim())) {
         // On these devices the listener is notified twice: first with "off" stored, then with the
         // target mode.
         SharedPreferences.Editor offEditor = this.prefs.edit();
         offEditor.putString(this.flashPrefKey, "off");
         PreferenceUtil.applyEditor(offEditor);
         if(this.modeChangeListener != null) {
            this.modeChangeListener.onControllerCreated();
         }
      }

      // Holds the stored form, so on the video path it becomes "torch" rather than "on".
      currentFlashMode = mode;
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putString(this.flashPrefKey, mode);
      PreferenceUtil.applyEditor(editor);
      if(this.modeChangeListener != null) {
         this.modeChangeListener.onControllerCreated();
      }

      // One report event for each of the four known modes; any other string reports nothing.
      if(mode.equals("on")) {
         StatisticsReporter.getInstance().reportTextEvent("o");
      } else if(mode.equals("off")) {
         StatisticsReporter.getInstance().reportTextEvent("c");
      } else if(mode.equals("auto")) {
         StatisticsReporter.getInstance().reportTextEvent("a");
      } else if(mode.equals("torch")) {
         StatisticsReporter.getInstance().reportTextEvent("t");
      }

   }

   public RotateImageView getFlashButton() {
      return this.flashButton;
   }

   /**
    * Maps a mode string to an icon and a label resource; for an unknown mode both stay 0.
    */
   static class FlashItem {
      int iconRes;
      int labelRes;
      String mode;

      FlashItem(String flashMode, boolean fullScreen) {
         this.mode = flashMode;
         if("auto".equals(this.mode)) {
            // fullScreen picks the full-screen icon; otherwise the bar variant is used. The same
            // choice repeats in each branch below.
            if(fullScreen) {
               this.iconRes = R.drawable.ic_flash_full_auto;
            } else {
               this.iconRes = R.drawable.ic_flash_full_auto_bar;
            }

            this.labelRes = R.string.camera_flash_auto;
         } else if("on".equals(this.mode)) {
            if(fullScreen) {
               this.iconRes = R.drawable.ic_flash_full_on;
            } else {
               this.iconRes = R.drawable.ic_flash_full_on_bar;
            }

            this.labelRes = R.string.camera_flash_on;
         } else if("off".equals(this.mode)) {
            if(fullScreen) {
               this.iconRes = R.drawable.ic_flash_full_off;
            } else {
               this.iconRes = R.drawable.ic_flash_full_off_bar;
            }

            this.labelRes = R.string.camera_flash_off;
         } else if("torch".equals(this.mode)) {
            if(fullScreen) {
               this.iconRes = R.drawable.ic_flash_torch;
            } else {
               this.iconRes = R.drawable.ic_flash_torch_bar;
            }

            this.labelRes = R.string.camera_flash_open_always;
         }

      }
   }
}
