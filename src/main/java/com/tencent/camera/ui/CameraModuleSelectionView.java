/*
 * Holds the mode picker panel. Each mode item's click passes a fixed integer code to
 * CameraActivity.handleModeSelection through a weak reference, and a release that no child handled
 * sends -1. An optional ad item swaps cached background bitmaps while it is pressed. On a release
 * inside its bounds it opens a URL, launches another app, or shows a lazily built download dialog,
 * depending on OperationConfig.mode. setActivity must run before any touch reaches the panel,
 * because the listeners and dispatchTouchEvent dereference activityRef.
 */
package com.tencent.camera.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.util.AppInstallChecker;
import com.tencent.util.DownloadConstants;
import com.tencent.camera.CameraActivity;
import com.tencent.common.UpdateService;
import com.tencent.feedback.ua.UserAction;
import com.tencent.operation.OperationConfig;
import com.tencent.qqcamera.R;
import com.tencent.ui.common.FullscreenDialog;

import java.io.File;
import java.lang.ref.WeakReference;

public class CameraModuleSelectionView extends RelativeLayout {
   View cameraItem;
   View videoItem;
   View settingItem;
   View secondaryItem;
   View nightItem;
   View macroItem;
   View adItem;
   TextView adText;
   /**
    * Result of the last dispatch, whether a child handled the event; dispatchTouchEvent sets it
    * and returns it.
    */
   boolean touchConsumed;
   /**
    * Weak, so the panel does not keep the activity alive; every use checks get() for null before
    * calling the activity.
    */
   WeakReference activityRef;
   /**
    * Built on the first showDownloadDialog call and reused after that.
    */
   FullscreenDialog downloadDialog;
   private TextView downloadFirstText;
   private TextView downloadSecondText;
   private TextView downloadButton;
   /**
    * Decoded from the cache directory when the view is constructed; decodeFile gives null for a
    * missing or unreadable file, and applyAdBackground then leaves the drawable unchanged.
    */
   Bitmap adNormalBackground = BitmapFactory.decodeFile(new File(getContext().getCacheDir(), "ad_button_bg_normal.png").getPath());
   Bitmap adHoverBackground = BitmapFactory.decodeFile(new File(getContext().getCacheDir(), "ad_button_bg_hover.png").getPath());

   public CameraModuleSelectionView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setActivity(CameraActivity activity) {
      this.activityRef = new WeakReference(activity);
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      this.cameraItem = this.findViewById(R.id.camera_camera_item);
      OnClickListener cameraListener = new OnClickListener() {
         public void onClick(View view) {
            // Codes sent to handleModeSelection: camera 0, night 1, video 2, macro 7, secondary 4,
            // setting 3.
            if(CameraModuleSelectionView.this.activityRef.get() != null) {
               ((CameraActivity)CameraModuleSelectionView.this.activityRef.get()).handleModeSelection(0);
            }
         }
      };
      this.cameraItem.setOnClickListener(cameraListener);
      this.nightItem = this.findViewById(R.id.camera_night_item);
      OnClickListener nightListener = new OnClickListener() {
         public void onClick(View view) {
            if(CameraModuleSelectionView.this.activityRef.get() != null) {
               ((CameraActivity)CameraModuleSelectionView.this.activityRef.get()).handleModeSelection(1);
            }
         }
      };
      this.nightItem.setOnClickListener(nightListener);
      this.videoItem = this.findViewById(R.id.camera_video_item);
      // The video, macro and secondary items are optional in the layout; the camera, night and
      // setting items are assumed present.
      if(this.videoItem != null) {
         OnClickListener videoListener = new OnClickListener() {
            public void onClick(View view) {
               if(CameraModuleSelectionView.this.activityRef.get() != null) {
                  ((CameraActivity)CameraModuleSelectionView.this.activityRef.get()).handleModeSelection(2);
               }

            }
         };
         this.videoItem.setOnClickListener(videoListener);
      }

      this.macroItem = this.findViewById(R.id.camera_macro_item);
      if(this.macroItem != null) {
         OnClickListener macroListener = new OnClickListener() {
            public void onClick(View view) {
               if(CameraModuleSelectionView.this.activityRef.get() != null) {
                  ((CameraActivity)CameraModuleSelectionView.this.activityRef.get()).handleModeSelection(7);
               }

            }
         };
         this.macroItem.setOnClickListener(macroListener);
      }

      this.secondaryItem = this.findViewById(R.id.camera_secondary_item);
      if(this.secondaryItem != null) {
         this.secondaryItem.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
               if(CameraModuleSelectionView.this.activityRef.get() != null) {
                  ((CameraActivity)CameraModuleSelectionView.this.activityRef.get()).handleModeSelection(4);
               }
            }
         });
      }

      this.settingItem = this.findViewById(R.id.camera_setting_item);
      OnClickListener settingListener = new OnClickListener() {
         public void onClick(View view) {
            if(CameraModuleSelectionView.this.activityRef.get() != null) {
               ((CameraActivity)CameraModuleSelectionView.this.activityRef.get()).handleModeSelection(3);
            }

         }
      };
      this.settingItem.setOnClickListener(settingListener);
      this.adItem = this.findViewById(R.id.camera_ad_item);
      this.adText = (TextView)this.findViewById(R.id.camera_ad_text);
      if(this.adItem != null && this.adText != null) {
         this.getResources().getDimensionPixelSize(R.dimen.camera_select_item_width);
         OnTouchListener adTouchListener = new OnTouchListener() {
            // Sets the bitmap as adText's top compound drawable, scaled to a size-by-size square,
            // where size is adText's width.
            private void applyAdBackground(int size, Bitmap bitmap) {
               if(bitmap != null && !bitmap.isRecycled()) {
                  BitmapDrawable drawable = new BitmapDrawable(bitmap);
                  if(drawable != null) {
                     drawable.setBounds(0, 0, size, size);
                     adText.setCompoundDrawables(null, drawable, null, null);
                  }

               }
            }

            public boolean onTouch(View view, MotionEvent event) {
               // Every event is consumed, so the ad item receives the whole gesture. DOWN shows the
               // hover image; UP and CANCEL restore the normal image.
               boolean consumed = true;
               switch(event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                  this.applyAdBackground(adText.getWidth(), adHoverBackground);
                  break;
               case MotionEvent.ACTION_UP:
                  this.applyAdBackground(adText.getWidth(), adNormalBackground);
                  Rect rect = new Rect();
                  adText.getDrawingRect(rect);
                  // Counts as a click only if the release point, in the item's coordinates, lies
                  // inside adText's drawing rect; a drag that ends outside just restores the
                  // image.
                  if(rect.contains((int)event.getX(), (int)event.getY())) {
                     // "1" opens the configured URL; "0" launches the app if it is installed at
                     // version 10 or later, and otherwise shows the download dialog; any other
                     // mode does nothing.
                     if(OperationConfig.mode.equals("1")) {
                        CameraModuleSelectionView.this.openUrl(OperationConfig.buttonUrl);
                     } else if(OperationConfig.mode.equals("0")) {
                        Context context = CameraModuleSelectionView.this.getContext();
                        if(AppInstallChecker.isInstalledWithMinVersion(context, "com.tencent.ttpic", 10)) {
                           CameraModuleSelectionView.this.openTtpicApp();
                        } else {
                           CameraModuleSelectionView.this.showDownloadDialog(CameraModuleSelectionView.this.getContext());
                        }
                     }
                  }
                  break;
               case MotionEvent.ACTION_CANCEL:
                  this.applyAdBackground(adText.getWidth(), adNormalBackground);
               }

               return consumed;
            }
         };
         this.adItem.setOnTouchListener(adTouchListener);
      }

   }

   /**
    * Sends an explicit SEND intent to a fixed component with a category, a module URI and caller
    * extras, then logs a user action. It is reached only after the install and version check
    * succeeds.
    */
   final void openTtpicApp() {
      Intent intent = new Intent();
      ComponentName component = new ComponentName("com.tencent.ttpic", "com.tencent.ttpic.module.ProxyActivity");
      Uri uri = Uri.parse("ttpic://TTPTWCUP");
      intent.setComponent(component);
      intent.setAction("android.intent.action.SEND");
      intent.addCategory("com.tencent.ttpic.intent.category.INVOKE");
      intent.putExtra("android.intent.extra.SUBJECT", "pitu");
      intent.putExtra("invoked_to_module", uri);
      intent.putExtra("invoked_by", 4);
      intent.putExtra("refer", "xxx");
      this.getContext().startActivity(intent);
      UserAction.onUserAction("clickYunying", true, -1L, -1L, null, false);
   }

   /**
    * A malformed URL or a missing handler throws here; the exception is caught and a toast is
    * shown instead.
    */
   final void openUrl(String url) {
      try {
         Context context = this.getContext();
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
         context.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
         Toast.makeText(this.getContext(), R.string.download_tools_not_exist, Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Clears every item and then selects one. The numbering differs from handleModeSelection's: 0
    * camera, 1 video, 4 night, 7 macro. Any other value, such as 3, leaves all items cleared.
    */
   public void setSelectedModule(int module) {
      this.cameraItem.setSelected(false);
      this.nightItem.setSelected(false);
      if(this.videoItem != null) {
         this.videoItem.setSelected(false);
      }

      this.settingItem.setSelected(false);
      if(this.secondaryItem != null) {
         this.secondaryItem.setSelected(false);
      }

      if(this.macroItem != null) {
         this.macroItem.setSelected(false);
      }

      switch(module) {
         case 0:
            this.cameraItem.setSelected(true);
            break;
         case 1:
            if(this.videoItem != null) {
               this.videoItem.setSelected(true);
            }
            break;
         case 4:
            this.nightItem.setSelected(true);
            break;
         case 7:
            if(this.macroItem != null) {
               this.macroItem.setSelected(true);
            }
      }

   }

   /**
    * Only the video, setting and secondary items are hidden; nothing here makes them visible
    * again.
    */
   public void hideExtraItems() {
      if(this.videoItem != null) {
         // INVISIBLE, so the hidden items still take up their layout space.
         this.videoItem.setVisibility(View.INVISIBLE);
      }

      if(this.settingItem != null) {
         this.settingItem.setVisibility(View.INVISIBLE);
      }

      if(this.secondaryItem != null) {
         this.secondaryItem.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // An UP that no child consumed, such as a tap on empty space, reports -1 to the
      // activity. The return value is whether a child handled the event.
      boolean consumed = super.dispatchTouchEvent(event);
      // Kept in the field so later reads see the last dispatch result.
      this.touchConsumed = consumed;
      switch(event.getAction()) {
         case MotionEvent.ACTION_UP:
            if(!this.touchConsumed && this.activityRef.get() != null) {
               ((CameraActivity)this.activityRef.get()).handleModeSelection(-1);
            }
         default:
            return this.touchConsumed;
      }
   }

   /**
    * The first call inflates the layout and wires the buttons; later calls skip that and only
    * refresh the texts before showing the dialog.
    */
   final void showDownloadDialog(final Context context) {
      if(downloadDialog == null) {
         downloadDialog = new FullscreenDialog(context);

         View content = LayoutInflater.from(context).inflate(R.layout.dialog_download_ttpic, null);
         downloadFirstText = (TextView)content.findViewById(R.id.dialog_download_ttpic_text_first);
         downloadSecondText = (TextView)content.findViewById(R.id.dialog_download_ttpic_text_second);
         downloadButton = (TextView)content.findViewById(R.id.dialog_download_ttpic_btn);
         downloadDialog.setContentView(content);
         downloadDialog.setCanceledOnTouchOutside(false);
         // Back-press cancel only closes the dialog; nothing else happens on cancel.
         DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
         };
         downloadDialog.setOnCancelListener(cancelListener);
         LinearLayout buttonLayout = (LinearLayout)content.findViewById(R.id.dialog_download_ttpic_btn_layout);
         OnClickListener downloadListener = new OnClickListener() {
            public void onClick(View view) {
               // Starts the download through UpdateService with a display name and a URL, closes
               // the dialog, then logs the action.
               UpdateService.startDownload(context, "天天P图", DownloadConstants.apkUrlAlt);
               downloadDialog.dismiss();
               UserAction.onUserAction("clickDownloadByYunying", true, -1L, -1L, null, false);
            }
         };
         buttonLayout.setOnClickListener(downloadListener);
         ImageView closeButton = (ImageView)content.findViewById(R.id.dialog_download_ttpic_close);
         OnClickListener closeListener = new OnClickListener() {
            public void onClick(View view) {
               downloadDialog.dismiss();
            }
         };
         closeButton.setOnClickListener(closeListener);
      }

      if(this.downloadDialog != null) {
         if(this.downloadFirstText != null && this.downloadSecondText != null && this.downloadButton != null) {
            this.downloadFirstText.setText(this.getContext().getResources().getString(R.string.dialog_download_watermark_text_title));
            // No version check here: the app can be reached while installed but below the minimum
            // version, in which case the update text is shown instead of the install text.
            if(AppInstallChecker.isInstalled(context, "com.tencent.ttpic")) {
               this.downloadSecondText.setText(this.getContext().getResources().getString(R.string.dialog_download_ttpic_text_update));
               this.downloadButton.setText(this.getContext().getResources().getString(R.string.download_action_update));
            } else {
               this.downloadSecondText.setText(this.getContext().getResources().getString(R.string.dialog_download_ttpic_text_install));
               this.downloadButton.setText(this.getContext().getResources().getString(R.string.download_action_install));
            }
         }

         // Shown on every call, whether just built or reused.
         this.downloadDialog.show();
      }

   }
}
