/*
 * Drives the camera's settings screen: a main page of switches and rows, and a sub page that shows
 * one detail panel at a time. Construction pulls the camera proxy, parameters and capabilities
 * from the current module, and onCreate then finds and wires every view before loading each
 * switch's state from the PhotoSettings singleton. Switch flips arrive in onStateChanged and row
 * taps in onClick; both write PhotoSettings and push some changes into CameraModule3 or
 * CameraModule4. showSettingPage and backToSettingMain slide between the two pages, and
 * onBackPressed unwinds sub page, then main page, then returns false. onPause drops the camera
 * references and onResume or refreshFromActivity reloads them from the module.
 */
package com.tencent.camera;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.camera.ui.SlidingSwitch;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqcamera.R;
import com.tencent.qqcamera.share.BindQQActivity;
import com.tencent.report.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingsPanel implements View.OnClickListener, SlidingSwitch.PerformClickInterface
{

    /**
     * Takes the active module and the three settings views; the title view must be a TextView
     * because it is cast here. Camera proxy, parameters, capabilities and camera id are copied
     * from the module. onPause clears them and onResume reloads them.
     */
    public CameraSettingsPanel(CameraActivity _activity, CameraModule _module, PreferenceGroup _prefGroup, 
                               View _settingView, View _settingChildView, View _settingTitle)
    {
        cameraParameters = null;
        compositionSwitch = null;
        screenBrightnessSwitch = null;
        soundSwitch = null;
        delaySwitch = null;
        zoomSwitch = null;
        exposureSwitch = null;
        saveOriginalSwitch = null;
        locationSwitch = null;
        videoSettingSizeValue = null;
        originalPictureSwitch = null;
        memoryCardValue = null;
        aboutValue = null;
        videoSettingHelper = null;
        storagePathHelper = null;
        rawSizeChanging = false;
        rawSizeItems = new ArrayList();
        filterSizeItems = new ArrayList();
        currentRawSizeIndex = 0;
        // The panel's own handler carries the delayed messages queued in onClick and onBackPressed
        // (ids 0, 1, 3 and 5).
        mHandler = new SettingHandler(this);
        activity = _activity;
        module = _module;
        settingsHolder = module.getCameraProxy();
        cameraParameters = module.getCameraParameters();
        cameraCapabilities = module.getCameraSettings();
        preferenceGroup = _prefGroup;
        mainSettingView = _settingView;
        subSettingView = _settingChildView;
        titleView = (TextView)_settingTitle;
        // Storage path selection is handed to StoragePathHelper, which is given both pages so it
        // can find the path views.
        storagePathHelper = new StoragePathHelper(mainSettingView, subSettingView, activity);
        cameraId = module.getCameraId();
        // The SDK API object is created and the app is registered with it. If registerApp returns
        // false, one more attempt is made and its result is not checked.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        if(wxApi != null)
        {
            boolean bOk = wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if(!bOk)
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * initSwitches must run before refreshSwitchStates, because refreshSwitchStates dereferences
     * the switch fields that initSwitches assigns.
     */
    public void onCreate(Bundle saveInstance)
    {
        initSwitches();
        refreshSwitchStates();
    }

    /**
     * 根据机型条件，初始化zoom和exposure的SlidingSwitch
     */
    private void initZoomAndExposureSwitches()
    {
        View linearlayoutZoom = activity.findViewById(R.id.setting_zoom_controller);
        boolean isZoomSupport = false;
        // For a front camera, zoom needs both the front-camera flag and the general zoom flag. For
        // a back camera only the general flag counts. Example: front flag true and general flag
        // false gives no zoom.
        if(CameraHolder.isFrontCamera(module.getCameraId()))//前置方向
        {
        	isZoomSupport = PhoneProperty.instance().isZoomSupportFront();//前置摄像头的zoom开关状态，跟机型有关
        	if(!isZoomSupport)
        		isZoomSupport = false;
        	else
        		isZoomSupport = PhoneProperty.instance().isZoomSupport();//zoom开关状态，跟机型有关
        }
        else
        {
        	isZoomSupport = PhoneProperty.instance().isZoomSupport();//zoom开关状态，跟机型有关
        }

        // When supported, the switch is looked up again and the panel becomes its listener.
        // Otherwise an earlier switch is detached and the field nulled, so every later use must
        // check for null. Running this again from refreshAllSettings after a camera change can
        // therefore show or hide the rows.
        if(isZoomSupport)
        {
            zoomSwitch = (SlidingSwitch)activity.findViewById(R.id.setting_zoom_switch);
            zoomSwitch.setPerformClickListener(this);
            if(linearlayoutZoom != null)
                linearlayoutZoom.setVisibility(View.VISIBLE);
        }
        else
        {
            if(zoomSwitch != null)
            {
                zoomSwitch.setPerformClickListener(null);
                zoomSwitch = null;
            }
            if(linearlayoutZoom != null)
                linearlayoutZoom.setVisibility(View.GONE);
        }
        View linearlayoutExposure = activity.findViewById(R.id.setting_exposure_controller);
        boolean isExposureSupport = false;
        // Exposure uses the same rule as zoom: a front camera needs both the front and the general
        // exposure flags.
        if(CameraHolder.isFrontCamera(module.getCameraId()))//前置方向
        {
        	isExposureSupport = PhoneProperty.instance().isEnableExposureFront();//前置摄像头的exposure开关状态，跟机型有关
        	if(!isExposureSupport)
        		isExposureSupport = false;
        	else
        		isExposureSupport = PhoneProperty.instance().isEnableExposure();//exposure开关状态，跟机型有关
        }
        else
        {
        	isExposureSupport = PhoneProperty.instance().isEnableExposure();//exposure开关状态，跟机型有关
        }

        if(isExposureSupport)
        {
            exposureSwitch = (SlidingSwitch) activity.findViewById(R.id.setting_exposure_switch);
            exposureSwitch.setPerformClickListener(this);
            if(linearlayoutExposure != null)
                linearlayoutExposure.setVisibility(View.VISIBLE);
        }
        else
        {
            if(exposureSwitch != null)
            {
                exposureSwitch.setPerformClickListener(null);
                exposureSwitch = null;
            }
            if(linearlayoutExposure != null)
                linearlayoutExposure.setVisibility(View.GONE);
        }
        
    }
    
    private void initSwitches()
    {
    	// The composition switch exists only on API 14 and later. On older systems its row is
    	// hidden and compositionSwitch stays null, so each later use is guarded by the same API
    	// check.
    	if(GalleryConfig.API_14_OR_LATER)
    	{
	        compositionSwitch = (SlidingSwitch) activity.findViewById(R.id.setting_composition_switch);
	        compositionSwitch.setPerformClickListener(this);
    	}
        else{
        	View row = activity.findViewById(R.id.setting_composition);
        	if(row != null)
        		row.setVisibility(View.GONE);
        }
    	
        // Brightness and sound follow one pattern. Supported devices get a wired switch;
        // unsupported ones get the row hidden and the field left null, which refreshSwitchStates
        // and refreshAllSettings null-check.
        if(PhoneProperty.instance().isSupportScreenBrightness())//屏幕亮度
        {
        	screenBrightnessSwitch = (SlidingSwitch) activity.findViewById(R.id.setting_screen_brightness_switch);
        	screenBrightnessSwitch.setPerformClickListener(this);
        }else{
        	View row = activity.findViewById(R.id.setting_screen_brightness);
        	if(row != null)
        		row.setVisibility(View.GONE);
        }
        
        if(PhoneProperty.instance().isSupportSilence())//声音设置
        {
        	soundSwitch = (SlidingSwitch) activity.findViewById(R.id.setting_sound_switch);
        	soundSwitch.setPerformClickListener(this);
        }else{
        	View row = activity.findViewById(R.id.setting_sound);
        	if(row != null)
        		row.setVisibility(View.GONE);
        }
        
        // Zoom and exposure support depends on the current camera id, so it is handled in a method
        // that refreshAllSettings can run again.
        initZoomAndExposureSwitches();
        saveOriginalSwitch = (SlidingSwitch)activity.findViewById(R.id.setting_save_original);
        saveOriginalSwitch.setPerformClickListener(this);
        locationSwitch = (SlidingSwitch)activity.findViewById(R.id.setting_location_switch);
        locationSwitch.setPerformClickListener(this);
        videoSettingSizeValue = (TextView)activity.findViewById(R.id.setting_video_setting_size_value);
        videoSettingItem = (RelativeLayout)activity.findViewById(R.id.video_setting);
        videoSettingItem.setOnClickListener(this);
        originalPictureSwitch = (SlidingSwitch) activity.findViewById(R.id.setting_original_picture_switch);
        originalPictureSwitch.setPerformClickListener(this);
        rawPhotoSizeItem= (RelativeLayout)activity.findViewById(R.id.setting_save_raw_photo_size);
        rawPhotoSizeItem.setOnClickListener(this);
        memoryCardValue = (TextView)activity.findViewById(R.id.setting_memory_card_value_value);
        memoryCardItem = (RelativeLayout)activity.findViewById(R.id.setting_memory_card_size);
        memoryCardItem.setOnClickListener(this);
        
        // Devices flagged as lacking OpenGL ES 2.0 lose the save-original-photo row and the
        // separator beneath it.
        if(PhoneProperty.instance().isUnsupportGlES20())
        {
        	View original = activity.findViewById(R.id.setting_save_original_photo);
        	if(original != null)
        		original.setVisibility(View.GONE);
        	View photoSizeSeparator = activity.findViewById(R.id.setting_photo_size_separator);
        	if(photoSizeSeparator != null)
        		photoSizeSeparator.setVisibility(View.GONE);
        }
        
        // The filter-size row is always wired, and is then hidden when the original-filter feature
        // is disabled, along with its companion image row.
        rawFilterSizeItem= (RelativeLayout)activity.findViewById(R.id.setting_save_raw_filter_size);
        rawFilterSizeItem.setOnClickListener(this);
        
        if(!PhoneProperty.instance().isEnableOriginalFilter())
        {
        	rawFilterSizeItem.setVisibility(View.GONE);
        	View original = activity.findViewById(R.id.setting_save_original_photo_image);
        	if(original != null)
        		original.setVisibility(View.GONE);
        }
        
        delaySwitch = (SlidingSwitch)activity.findViewById(R.id.setting_delay_switch);
        delaySwitch.setPerformClickListener(this);
        aboutItem = (RelativeLayout)activity.findViewById(R.id.setting_about);
        aboutValue = (TextView)activity.findViewById(R.id.setting_about_value);
        aboutItem.setOnClickListener(this);
        feedbackItem = (RelativeLayout)activity.findViewById(R.id.setting_feedback);
        feedbackItem.setOnClickListener(this);
        encourageItem = (RelativeLayout)activity.findViewById(R.id.encourage_qqcamera);
        encourageItem.setOnClickListener(this);
        
        // These three rows are looked up in the sub page rather than the activity, because they
        // belong to the About panel.
        checkUpdateItem = (RelativeLayout)subSettingView.findViewById(R.id.setting_check_update);
        checkUpdateItem.setOnClickListener(this);
        officialWebsiteItem = (RelativeLayout)subSettingView.findViewById(R.id.setting_offical_website);
        officialWebsiteItem.setOnClickListener(this);
        userProtocolItem = (RelativeLayout)subSettingView.findViewById(R.id.setting_user_protocol);
        userProtocolItem.setOnClickListener(this);
        
        previewDirectionItem = (RelativeLayout) activity.findViewById(R.id.setting_preview_direction);
        // The preview-direction row has its own listener instead of onClick, and the back button
        // has one that refreshes settings.
        previewDirectionItem.setOnClickListener(new DirectionClickListener(this));
        
        backButton = (Button) activity.findViewById(R.id.setting_back_button);
        backButton.setOnClickListener(new RefreshSettingsClickListener(this));
        initFilterAndAccountViews();
    }

    /**
     * 初始化滤镜和帐号设置的逻辑
     */
    private void initFilterAndAccountViews()
    {
        filterItem = (RelativeLayout)mainSettingView.findViewById(R.id.setting_filter);
        filterItem.setOnClickListener(this);
        encryptItem = (RelativeLayout)mainSettingView.findViewById(R.id.setting_encrypt);
        encryptItem.setOnClickListener(this);
        updateEncryptEntry();
        accountItem = (RelativeLayout)mainSettingView.findViewById(R.id.account_management_container);
        accountItem.setOnClickListener(this);
        createShortcutSwitch = (SlidingSwitch) mainSettingView.findViewById(R.id.setting_create_album_short_cut);
        final Boolean isCreateShortCut = (Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.createAlbumShortcutKey);
        createShortcutSwitch.setChecked(isCreateShortCut);
        createShortcutSwitch.setPerformClickListener(this);
        
    }

    /**
     * Copies every stored value into its switch or label. Boolean settings are unboxed straight
     * into setChecked.
     */
    private void refreshSwitchStates()
    {
    	if(GalleryConfig.API_14_OR_LATER)
        compositionSwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey));
        if(screenBrightnessSwitch != null)
        	screenBrightnessSwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.screenBrightnessKey));
        if(soundSwitch != null)
        	soundSwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.soundSettingKey));
        originalPictureSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.saveOriginalKey));
        if(zoomSwitch != null)
            zoomSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.zoomControllerKey));
        if(exposureSwitch != null)
            exposureSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.exposureControllerKey));
        // Photo mode is stored as an Integer: 1 shows the switch on and any other value shows it
        // off.
        saveOriginalSwitch.setChecked(((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey)).intValue() == 1);
        locationSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.locationSwitchKey));
        updateRawSizeText((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.rawSaveSizeKey), R.id.setting_save_raw_photo_size_value);
        updateFilterSizeText((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoFilterSizeKey),R.id.setting_save_raw_filter_size_value);
        updateMemoryCardValue();
        updateVersionText();
        delaySwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.delayTakePictureKey));
        updateVideoSettingVisibility();
        // The video settings helper is built only when the module is a CameraModule4. onResume
        // builds it later if the module becomes one.
        if((module instanceof CameraModule4))
            initVideoSettingHelper();
        updatePreviewDirectionItem();
        updateGpuOptions();
    }

    private void updateGpuOptions()
    {
         // Hides the row with id setting_save_original_picture when the GPU-thread property is
         // off. It runs after refreshSwitchStates has already set that switch's state.
         if(!PhoneProperty.instance().isEnableGPUThread())
         {
         	View thread = activity.findViewById(R.id.setting_save_original_picture);
         	if(thread != null)
         		thread.setVisibility(View.GONE);
         }
    }
    
    /**
     * The preview-direction row is enabled only for a CameraModule3. Its text colour and arrow
     * image follow that state: the lighter colour with the image shown when enabled, the darker
     * colour with the image gone otherwise.
     */
    private void updatePreviewDirectionItem() {
    	if (previewDirectionItem != null) {
			boolean enable = (module instanceof CameraModule3);
    		previewDirectionItem.setEnabled(enable);
      		TextView t = (TextView) activity.findViewById(R.id.setting_preview_photo_text);
      		if (t != null) {
      			if (enable) {
          			t.setTextColor(activity.getResources().getColor(R.color.tencent_camera_dark_lightGray));
      			} else {
          			t.setTextColor(activity.getResources().getColor(R.color.tencent_camera_black_darkGray));
      			}
      		}
      		ImageView imageView = (ImageView) activity.findViewById(R.id.setting_preview_photo_image);
      		if (imageView != null) {
      			imageView.setVisibility(enable?View.VISIBLE:View.GONE);
      		}
        }
    }
    
    /**
     * The mirror of updatePreviewDirectionItem: the video row is enabled only when the module is
     * not a CameraModule3. In that case the selected quality comes from the helper; for
     * CameraModule3 the value text is cleared.
     */
    private void updateVideoSettingItem() {
    	if (videoSettingItem != null) {
			boolean enable = (module instanceof CameraModule3);
    		videoSettingItem.setEnabled(!enable);
      		TextView t = (TextView) activity.findViewById(R.id.setting_video_text);
      		if (t != null) {
      			if (!enable) {
          			t.setTextColor(activity.getResources().getColor(R.color.tencent_camera_dark_lightGray));
      			} else {
          			t.setTextColor(activity.getResources().getColor(R.color.tencent_camera_black_darkGray));
      			}
      		}
      		if (videoSettingHelper != null)
                videoSettingSizeValue.setText(enable?null:videoSettingHelper.getSelectedQuality());
        }
    }
    
    private void updateVideoSettingVisibility()
    {
        // The video row and its title are hidden when video is off in the gallery config. They are
        // also hidden when the activity was started with ACTION_IMAGE_CAPTURE, or when the device
        // property closes the video switch.
        if(GalleryConfig.VIDEO_ENABLED)
        {
       	 	String captureAction = activity.getIntent().getAction();
            if(MediaStore.ACTION_IMAGE_CAPTURE.equals(captureAction) || PhoneProperty.instance().isVideoSwitchClose())
            {
                View videoView = activity.findViewById(R.id.video_setting);
                if(videoView != null)
                    videoView.setVisibility(View.GONE);
                View videoTitle = activity.findViewById(R.id.setting_video_title);
                if(videoTitle != null)
                	videoTitle.setVisibility(View.GONE);
            } else
            {
                // This branch makes only the row visible; the title's visibility is left as the
                // layout sets it. The row's enabled state and value then come from
                // updateVideoSettingItem.
                View videoView = activity.findViewById(R.id.video_setting);
                if(videoView != null)
                    videoView.setVisibility(View.VISIBLE);
                updateVideoSettingItem();
            }
        }else
        {
        	View videoView = activity.findViewById(R.id.video_setting);
            if(videoView != null)
                videoView.setVisibility(View.GONE);
        	View videoTitle = activity.findViewById(R.id.setting_video_title);
            if(videoTitle != null)
            	videoTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视频相关的质量、格式等
     */
    private void initVideoSettingHelper()
    {
        // A fresh preference group is loaded first so the helper is built on current camera
        // parameters. The helper is then given the group and the capabilities, and the size label
        // shows its selected quality.
        loadPreferenceGroup();
        videoSettingHelper = new VideoSettingHelper(activity, null, this, null);
        videoSettingHelper.setPreferenceGroup(preferenceGroup);
        videoSettingHelper.setPreferences(cameraCapabilities);
        videoSettingHelper.initialize();
        videoSettingSizeValue.setText(videoSettingHelper.getSelectedQuality());
    }

    /**
     * 根据内存卡列表，初始化内存卡选择项
     */
    private void updateMemoryCardValue()
    {
        // Storage selection is skipped below API 12 and when fewer than two storage volumes are
        // listed. In those cases the label and StoragePathHelper are not touched.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1)
            return;
        ArrayList list = com.tencent.camera.tool.AppQueueNode.listStorageVolumes(activity);
        if(list == null || list.size() < 2)
            return;
        String storPath = com.tencent.camera.tool.AppQueueNode.getStoragePath();
        int defaultIndex = 0;
        // Only the first two volumes are compared with the current path, ignoring case. Index 0 is
        // kept when the path is null or matches neither. Example: list [A, B] and stored path "b"
        // gives index 1, so B becomes both the label and the helper's path.
        if(storPath != null)
        {
            int i = 0;
            do
            {
                if(i >= 2)
                    break;
                String path = (String)list.get(i);
                if(path != null && path.equalsIgnoreCase(storPath))
                {
                    defaultIndex = i;
                    break;
                }
                i++;
            } while(true);
        }
        memoryCardValue.setText((CharSequence)list.get(defaultIndex));
        storagePathHelper.setStoragePath((String) list.get(defaultIndex));
    }

    private void updateVersionText()
    {
        aboutValue.setText(com.tencent.camera.tool.AppSystemUtils.getVersion(activity));
    }

    /**
     * Builds the About heading as the app label, two spaces, then the version string. The heading
     * also gets a click listener that shows a toast.
     */
    private void updateAboutText()
    {
        TextView versionText = (TextView)subSettingView.findViewById(R.id.aboutfirst);
        if(versionText != null)
        {
            versionText.setText((new StringBuilder()).append(activity.getString(R.string.camera_label)).append("  ").append(com.tencent.camera.tool.AppSystemUtils.getVersion(activity)).toString());
            versionText.setOnClickListener(new VersionToastClickListener(this));
        }
    }

    /**
     * Reloads video preferences from XML using the current parameters and camera id. Camera infos
     * are passed only when GalleryConfig reports they exist, otherwise null.
     */
    private void loadPreferenceGroup()
    {
        PreferenceUtil preferenceUtil = new PreferenceUtil(activity, cameraParameters, cameraId, 
                GalleryConfig.HAS_CAMERA_INFO ? CameraHolder.getInstance().getCameraInfos() : null);
        preferenceGroup = preferenceUtil.loadPreferences(R.xml.video_preferences);
    }

    /**
     * Releases the camera-derived references and resets the camera id to 0. Code that reads them
     * between onPause and onResume sees null or zero.
     */
    protected void onPause()
    {
        settingsHolder = null;
        cameraParameters = null;
        cameraCapabilities = null;
        cameraId = 0;
    }

    protected void onResume()
    {
        // Unlike the constructor, this asks the activity for its current module, because the
        // module may have been switched while paused.
        module = activity.getCurrentModule();
        settingsHolder = module.getCameraProxy();
        cameraParameters =  module.getCameraParameters();
        cameraCapabilities =  module.getCameraSettings();
        cameraId = module.getCameraId(); 
        updatePreviewDirectionItem();
        loadPreferenceGroup();
        updateVideoSettingItem();
        // If the module became a CameraModule4 while the helper was still null, the helper is
        // built and the video row's visibility is worked out again. An existing helper is then
        // re-initialised with the newly loaded group.
        if((module instanceof CameraModule4) && videoSettingHelper == null)
        {
            initVideoSettingHelper();
            updateVideoSettingVisibility();
        }
        if(videoSettingHelper != null)
        {
            videoSettingHelper.setPreferenceGroup(preferenceGroup);
            videoSettingHelper.initialize();
        }
    }

    /**
     * Reloads the camera references from the module field without asking the activity for a new
     * module, then reloads preferences. The helper is re-initialised only for a CameraModule4.
     */
    public void refreshFromActivity()
    {
        settingsHolder = module.getCameraProxy();
        cameraParameters =  module.getCameraParameters();
        cameraCapabilities =  module.getCameraSettings();
        cameraId = module.getCameraId();
        loadPreferenceGroup();
        if(videoSettingHelper != null && (module instanceof CameraModule4) )
        {
            videoSettingHelper.setPreferenceGroup(preferenceGroup);
            videoSettingHelper.initialize();
        }
    }

    // 求最大公约数
    public int gcd(int i, int j)
    {
        // Euclid's algorithm, used to reduce a size to its aspect ratio. The inputs are expected
        // to be positive. If i is smaller, the sum trick swaps them without a third variable: for
        // i=3 and j=5, temp=8, then j=3 and i=5.
        int temp = 0;
        if(i < j)//互换大小
        {
            temp = i + j;
            j = temp - j;
            i = temp - j;
        }
        int k = i % j;
        // Repeats i,j = j, i%j until the remainder is 0 and returns the last divisor. Example
        // gcd(1080,1920): after the swap, i=1920 and j=1080; remainders 840, 240, 120, 0 give 120,
        // so 1080x1920 reduces to 9:16.
        do
        {
            if(k == 0)
                break;
            i = j;
            j = k;
            k = i % j;
        } while(true);
        return j;
    }

    @Override
    public void onStateChanged(View view, boolean checked)
    {
        // Most branches ignore the checked argument. They read the stored value, write its
        // opposite and set the switch to match, so the stored value stays the source of truth. The
        // brightness and sound branches store checked directly.
        switch(view.getId())
        {
        case R.id.setting_composition_switch:
            boolean wasCompositionOn = ((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey)).booleanValue();
            PhotoSettings.getInstance().putSetting(PhotoSettings.compositionKey, Boolean.valueOf(!wasCompositionOn));
            compositionSwitch.setChecked(!wasCompositionOn);
            // The new composition value is pushed to the module's grid drawing: through
            // cameraController for a CameraModule3, or directly on a CameraModule4.
            if((module instanceof CameraModule3))
                ((CameraModule3)module).cameraController.setDrawAssistLine(((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey)).booleanValue());
            else
            	((CameraModule4)module).setDrawAssistLine(((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey)).booleanValue());
            break;
            
        case R.id.setting_delay_switch:
            boolean wasDelayOn = ((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.delayTakePictureKey)).booleanValue();
            PhotoSettings.getInstance().putSetting(PhotoSettings.delayTakePictureKey, Boolean.valueOf(!wasDelayOn));
            delaySwitch.setChecked(!wasDelayOn);
            // Delay and location are applied to the live module only when it is a CameraModule3.
            // For other modules the setting is only stored.
            if((module instanceof CameraModule3))
            	((CameraModule3) module).cameraUi.setDelayEnabled(!wasDelayOn);
            break;
            
        case R.id.setting_location_switch:
        	boolean wasLocationOn = ((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.locationSwitchKey)).booleanValue();
        	PhotoSettings.getInstance().putSetting(PhotoSettings.locationSwitchKey, Boolean.valueOf(!wasLocationOn));
        	locationSwitch.setChecked(!wasLocationOn);
        	if((module instanceof CameraModule3))
        		((CameraModule3)module).followLocation();
            break;
            
        case R.id.setting_create_album_short_cut:
        	boolean wasShortcutOn = ((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.createAlbumShortcutKey)).booleanValue();
        	PhotoSettings.getInstance().putSetting(PhotoSettings.createAlbumShortcutKey, Boolean.valueOf(!wasShortcutOn));
            createShortcutSwitch.setChecked(!wasShortcutOn);
            // Turning the album shortcut on broadcasts a launcher install request with duplicate
            // set to false. Turning it off broadcasts an uninstall request carrying the same name
            // and a main-action intent for the gallery activity.
            if(!wasShortcutOn)
            {
            	Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");   
            	intent.putExtra("duplicate", false);
            	intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.gallery_album));   
            	intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,   
            	Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), 
            	            R.drawable.gallery_icon));
            	ComponentName cn = new ComponentName(activity.getPackageName(), "com.tencent.gallery.app.imp.Gallery");   
            	intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(cn));   
            	activity.sendBroadcast(intent);   
            }else{
            	Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            	intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.gallery_album));  
            	Intent galleryIntent = new Intent();
            	galleryIntent.setClass(activity, Gallery.class);
            	galleryIntent.setAction(Intent.ACTION_MAIN);
            	intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, galleryIntent);  
            	activity.sendBroadcast(intent);  
            }
            break;
            
        case R.id.setting_original_picture_switch:
            boolean wasOriginalOn = ((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.saveOriginalKey)).booleanValue();
            PhotoSettings.getInstance().putSetting(PhotoSettings.saveOriginalKey, Boolean.valueOf(!wasOriginalOn));
            originalPictureSwitch.setChecked(!wasOriginalOn);
            break;
            
        case R.id.setting_save_original:
            // Photo mode is an Integer flag: a stored 1 becomes 0 and any other value becomes 1.
            boolean wasSaveOriginalOn = ((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey)).intValue() == 1;
            PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey, Integer.valueOf(wasSaveOriginalOn ? 0 : 1));
            saveOriginalSwitch.setChecked(!wasSaveOriginalOn);
            break;
            
        case R.id.setting_zoom_switch:
            boolean wasZoomOn = ((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.zoomControllerKey)).booleanValue();
            PhotoSettings.getInstance().putSetting(PhotoSettings.zoomControllerKey, Boolean.valueOf(!wasZoomOn));
            zoomSwitch.setChecked(!wasZoomOn);
            // The on-screen zoom and exposure controls are hidden only when the switch turns off,
            // and only when the module has such a renderer.
            if(module.getZoomRenderer() != null && wasZoomOn)
                module.getZoomRenderer().setVisible(false);
            break;
            
        case R.id.setting_exposure_switch:
            boolean wasExposureOn = ((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.exposureControllerKey)).booleanValue();
            PhotoSettings.getInstance().putSetting(PhotoSettings.exposureControllerKey, Boolean.valueOf(!wasExposureOn));
            exposureSwitch.setChecked(!wasExposureOn);
            if(module.getExposureRenderer() != null && wasExposureOn)
                module.getExposureRenderer().hide();
            break;
            
        case R.id.setting_screen_brightness_switch:
            // Brightness is written before applyBrightness is called with the activity's window
            // and content resolver.
            PhotoSettings.getInstance().putSetting(PhotoSettings.screenBrightnessKey, Boolean.valueOf(checked));
            CameraActivity.applyBrightness(activity.getWindow(), activity.getContentResolver());
            break;
            
        case R.id.setting_sound_switch:
            // The sound tip is shown only when sound is turned off, and before the new value is
            // stored.
            if(!checked)
                PhotoSettings.getInstance().showSoundTip();
            PhotoSettings.getInstance().putSetting(PhotoSettings.soundSettingKey, Boolean.valueOf(checked));
            break;
            
        default:
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
    	// Records the stored raw-size index on every click. onBackPressed compares this snapshot
    	// with the stored value to detect a size chosen on the sub page.
    	currentRawSizeIndex = (Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.rawSaveSizeKey);
        switch(view.getId())
        {
        default:
        	return;
        case R.id.setting_feedback:
        	// The row is disabled and message 1 is queued for two seconds later. Removing any
        	// pending message 1 first keeps only one queued however often the row is tapped.
        	feedbackItem.setEnabled(false);
        	mHandler.removeMessages(1);
        	mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 2000L);
        	Intent intent = new Intent();
        	// Users with the stored authorization flag set go straight to the feedback screen.
        	// Others are sent to the account binding screen with platform extra 4.
        	if (((Boolean) PhotoSettings.getInstance().getSetting("tencent_qq_authorized")).booleanValue())
        		intent.setClass(activity, com.tencent.camera.SettingFeedbackActivity.class);
        	else {
        		intent.setClass(activity, BindQQActivity.class );
        		intent.putExtra("platform",4);
        	}
        	activity.startActivity(intent);
            break;
            
        case R.id.setting_about:
            titleView.setText(R.string.about_string);
            showSettingPage(R.id.setting_about_view);
            break;
	        
        // The radio list is rebuilt before showSettingPage, because showSettingPage ends with
        // updateCheckIcons, which walks rawSizeItems.
        case R.id.setting_save_raw_photo_size:
            buildRawSizeItems(view.getId());
            titleView.setText(R.string.save_raw_photo_size_string);
            showSettingPage(R.id.setting_raw_photo_size_view);
            break;
            
        case R.id.setting_save_raw_filter_size:
            buildFilterSizeItems(view.getId());
            showSettingPage(R.id.setting_filter_photo_size_view);
            titleView.setText(R.string.save_raw_filter_size_string);
            break;
	        
        case R.id.setting_memory_card_size:
            titleView.setText(R.string.setting_memory_card_size);
            showSettingPage(R.id.setting_photo_save_path_view);
            break;
	        
        // The video page is drawn by videoSettingHelper, so the row can only open it once the
        // helper has been built.
        case R.id.video_setting:
            titleView.setText(R.string.video_setting);
            showSettingPage(R.id.video_setting);
            break;
            
        case R.id.setting_filter:
            // Opens the gallery for multi-filter picking with request code 1 and a slide-in
            // transition. It then records statistics event 167.
            Intent galleryIntent = new Intent(activity.getAppContext(), Gallery.class);
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            galleryIntent.putExtra("get-multi-filter", true);
            galleryIntent.putExtra("filter_type", true);
            activity.startActivityForResult(galleryIntent, 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            StatisticsReporter.getInstance().reportTimeEvent(167);
            break;
            
	    case R.id.account_management_container: 
        {
            // showSettingPage has already hidden the main page and started the slide. The account
            // panel is then filled in, and the main-page hide and both animations are done again.
            showSettingPage(R.id.account_management_setting);
            showAccountPanel();
            mainSettingView.setVisibility(View.GONE);
            Animation animIn = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_out_left);
	        Animation animOut = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_in_right);
	        mainSettingView.startAnimation(animIn);
	        subSettingView.startAnimation(animOut);
            break;
        }
       
        case R.id.setting_encrypt:
        {
            // Same sequence as the account row: show the page, fill in the encryption panel, then
            // hide the main page and restart both slides.
            showSettingPage(R.id.encryty_setting);
            initEncryptPanel();
            mainSettingView.setVisibility(View.GONE);
            Animation animIn = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_out_left);
	        Animation animOut = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_in_right);
	        mainSettingView.startAnimation(animIn);
	        subSettingView.startAnimation(animOut);
            break;
        }
            
        case R.id.setting_check_update:
        	// The row is disabled and message 1003 goes to the activity's handler. Message 3 is
        	// queued on the panel handler for two seconds later, replacing any pending one.
        	checkUpdateItem.setEnabled(false);
            activity.handler.sendEmptyMessage(1003);
            mHandler.removeMessages(3);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 2000);
        	StatisticsReporter.getInstance().reportTimeEvent(155);
            break;
            
        // Both link rows open a fixed web address with ACTION_VIEW through whatever browser the
        // system picks.
        case R.id.setting_offical_website:
	        Intent it = new Intent();
	        it.setAction(Intent.ACTION_VIEW);
	        it.setAction("android.intent.action.VIEW");
	        Uri uri = Uri.parse("http://www.vendor.example");
	        it.setData(uri);
	        activity.startActivity(it);
            break;
            
        case R.id.setting_user_protocol:
	        Intent licenseIntent = new Intent();
	        licenseIntent.setAction(Intent.ACTION_VIEW);
	        licenseIntent.setAction("android.intent.action.VIEW");
	        Uri licenseUri = Uri.parse("http://static.vendor.example/license.htm");
	        licenseIntent.setData(licenseUri);
	        activity.startActivity(licenseIntent);
            break;
            
        case R.id.encourage_qqcamera:
        	final int encourageCode = 5;
        	try {
        		// The row is disabled before startActivity. When no app handles the market link,
        		// the catch enables it again and shows a toast instead of waiting for the delayed
        		// message 5.
        		encourageItem.setEnabled(false);
        		mHandler.removeMessages(encourageCode);
        		mHandler.sendMessageDelayed(mHandler.obtainMessage(encourageCode), 2000);
				Uri marketUri = Uri.parse("market://details?id=com.tencent.qqcamera");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
				activity.startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				encourageItem.setEnabled(true);
				Toast.makeText(activity, activity.getString(R.string.no_market_app_installed), Toast.LENGTH_SHORT).show();
			}
        	break;
        }
        
    }
    
    /**
     * Stores the login button in a static field so the static updateQqLoginState can refresh it
     * after the panel is shown.
     */
    private void showAccountPanel()
    {
        titleView.setText(R.string.setting_share);
        qqLoginButton = (Button)subSettingView.findViewById(R.id.qq_account_login);
        bindAccountLogin();
    }

    /**
     * Static state shared by all panels: the last known login result and the login button found by
     * showAccountPanel.
     */
    private static boolean isQqLoggedIn = false;
    private static boolean loginStateFlag = false;
    private static Button qqLoginButton = null;
    /**
     * Sets the button's text and background from the stored authorization flag and keeps
     * isQqLoggedIn in step. The logged-in branch checks the button for null; the other branch uses
     * it directly, so it expects showAccountPanel to have run.
     */
    public static void updateQqLoginState()
    {
        if(!(Boolean)PhotoSettings.getInstance().getSetting("tencent_qq_authorized"))
        {
            isQqLoggedIn = false;
            qqLoginButton.setText(R.string.share_sina_login);
            qqLoginButton.setBackgroundResource(R.drawable.share_accountlogin_btn);
        } else
        {
            isQqLoggedIn = true;
            if(qqLoginButton != null)
            {
                qqLoginButton.setText(R.string.share_sina_logout);
                qqLoginButton.setBackgroundResource(R.drawable.share_accountlogout_btn);
            }
        }
    }

    /**
     * Refreshes the login button before attaching the click listener, so the first tap acts on the
     * state the button shows.
     */
    private void bindAccountLogin()
    {
        updateQqLoginState();
        subSettingView.findViewById(R.id.qq_account_login).setOnClickListener(new QqShareClickListener(this));
    }

    private void initEncryptPanel()
    {
        titleView.setText(activity.getResources().getString(R.string.encrypt_manage));
        encryptButton = (Button)subSettingView.findViewById(R.id.albumsettingpage_encrypt);
        encryptTopText = (TextView) subSettingView.findViewById(R.id.albumsetting_encrypt_top);
        encryptImage = (ImageView)subSettingView.findViewById(R.id.encrypt_img);
        activity.getWindowManager().getDefaultDisplay().getHeight();
        encryptImage.setPadding(0, 0, 0, 0);
        // The encryption-disabled flag is stored in FilterRecordPrefs and defaults to false, so by
        // default the panel shows encryption as on, with a close button. updateEncryptEntry reads
        // the same key for the main-page row.
        boolean isDisable = com.tencent.common.FilterRecordPrefs.getInstance().getBoolean(
        		"key_disable_encrypt", false);
        if(isDisable)
        {
            encryptButton.setText(R.string.encrypt_open);
            encryptButton.setBackgroundResource(R.drawable.encrypt_setting_btn);
            encryptTopText.setText(R.string.encrypt_top_text2);
            encryptImage.setImageResource(R.drawable.encrypt_image_close);
        } else
        {
            encryptButton.setText(R.string.encrypt_close);
            encryptButton.setBackgroundResource(R.drawable.actionbar_btn_delete_bg);
            encryptTopText.setText(R.string.encrypt_top_text1);
            encryptImage.setImageResource(R.drawable.encrypt_image_open);
        }
        encryptButton.setOnClickListener(new EncryptToggleClickListener(this));
    }

    /**
     * Keeps the main-page encryption row in step with the same flag the encryption panel reads. It
     * is called at init and may be called from outside once the flag changes.
     */
    public void updateEncryptEntry()
    {
        if(com.tencent.common.FilterRecordPrefs.getInstance().getBoolean(
        		"key_disable_encrypt", false))
        {
            ((TextView)encryptItem.findViewById(R.id.setting_encrypt_oc)).setText(R.string.encrypt_has_close);
            ((ImageView)encryptItem.findViewById(R.id.iconFilter)).setImageResource(R.drawable.encrypt_close);
        } else
        {
            ((TextView)encryptItem.findViewById(R.id.setting_encrypt_oc)).setText(R.string.encrypt_has_open);
            ((ImageView)encryptItem.findViewById(R.id.iconFilter)).setImageResource(R.drawable.encrypt_open);
        }
    }
    
    /**
     * Acts as a one-of-many switch. Every known sub page is hidden first, and then only the
     * requested one is shown, so panels from earlier visits never stack.
     */
    final void showSettingPage(int viewId){
    	mainSettingView.setVisibility(View.GONE);
        subSettingView.setVisibility(View.VISIBLE);
        subSettingView.findViewById(R.id.setting_direction_view).setVisibility(View.GONE);
        subSettingView.findViewById(R.id.setting_about_view).setVisibility(View.GONE);
        subSettingView.findViewById(R.id.setting_raw_photo_size_view).setVisibility(View.GONE);
        subSettingView.findViewById(R.id.setting_photo_save_path_view).setVisibility(View.GONE);
        subSettingView.findViewById(R.id.setting_video_layout).setVisibility(View.GONE);
        subSettingView.findViewById(R.id.setting_filter_photo_size_view).setVisibility(View.GONE);
        subSettingView.findViewById(R.id.encryty_setting).setVisibility(View.GONE);
        subSettingView.findViewById(R.id.account_management_setting).setVisibility(View.GONE);
        // The video page has no child made visible here; videoSettingHelper draws it into the sub
        // page. The About page refreshes its version heading before it is shown.
        if(viewId == R.id.video_setting)
            videoSettingHelper.showVideoSettings((RelativeLayout)subSettingView);
        else
        if(viewId == R.id.setting_about_view){
            updateAboutText();
            subSettingView.findViewById(viewId).setVisibility(View.VISIBLE);
        }else{
            subSettingView.findViewById(viewId).setVisibility(View.VISIBLE);
        }
        if(viewId == R.id.setting_direction_view) {
        	View frontPhoto = subSettingView.findViewById(R.id.photo_mode_item_front);
        	View frontPhotoDirection = subSettingView.findViewById(R.id.front_photo_direction);
        	if (frontPhoto != null) {
        		// On the direction page, front-camera rows are hidden when the device has at most
        		// one camera or the front camera is disabled. Both rows are hidden together, but
        		// only the first is null-checked.
        		if (CameraHolder.getInstance().getNumberOfCameras() <= 1 || !PhoneProperty.instance().isFrontCameraEnabled()) {
        			frontPhoto.setVisibility(View.GONE);
        			frontPhotoDirection.setVisibility(View.GONE);
        		}
        	}
        	//横竖屏判别
        	if(!GalleryConfig.API_14_OR_LATER && !PhoneProperty.instance().isOpenOrientationCorrectBelow14())
        	{
        		final View drects = subSettingView.findViewById(R.id.group_preview_direction);
        		if(drects != null)
        			drects.setVisibility(View.GONE);
        		final View directTitle = subSettingView.findViewById(R.id.group_preview_direction_title);
        		if(directTitle != null)
        			directTitle.setVisibility(View.GONE);
        	}	
        }	
        // Check marks are set after the page is shown. For the size pages this relies on the item
        // lists built just before in onClick.
        updateCheckIcons(viewId);
        Animation animIn = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_out_left);
        Animation animOut = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_in_right);
        mainSettingView.startAnimation(animIn);
        subSettingView.startAnimation(animOut);
    }
    
    /**
     * Main-page values are refreshed before the slide back, so changes made on the sub page are
     * already shown. The sub page is hidden at once while its slide-out animation runs.
     */
    public void backToSettingMain(){
    	refreshAllSettings();
        mainSettingView.setVisibility(View.VISIBLE);
        Animation slideOut = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_out_right);
        Animation slideIn = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_in_left);
        mainSettingView.startAnimation(slideIn);
        subSettingView.startAnimation(slideOut);
        subSettingView.setVisibility(View.GONE);
        titleView.setText(activity.getString(R.string.camera_setting_all)); 
    }
    
    /**
     * callbackHandler is set only by setHandler; closeSettings points it at the photo module's
     * handler.
     */
    Handler callbackHandler;
    int lastValue;
    private void updateFilterSizeText(int value,int id){
    	// The filter size is stored as an index: 0 shows the original label and any other value
    	// shows the half-size label.
    	int resId = value == 0 ? R.string.setting_filter_original : R.string.setting_filter_original_half;
    	TextView rawValue = (TextView) mainSettingView.findViewById(id);
    	if(rawValue != null)
    		rawValue.setText(activity.getAppContext().getString(resId));
    }
    
    /**
     * Builds the same label as each raw-size radio item. An index at or past the end of
     * pictureSizes leaves the label unchanged.
     */
    private void updateRawSizeText(int value,int id){
    	if(value < PhotoSettings.pictureSizes.size()){
    		int width = PhotoSettings.pictureSizes.get(value).height;
    		// The pixel count is turned into units of ten thousand and rounded to the nearest
    		// hundred. Example 4000x3000: 12,000,000/10000=1200, plus 50 is 1250, /100 is 12, x100
    		// is 1200. For 2592x1944: 503, then 553, then 500.
    		int widthResult = ((50+PhotoSettings.pictureSizes.get(value).width*width/10000)/100)*100;
    		CameraSize size = null;
    		// The ratio comes from the matching preview size when sizeIndexMap maps this picture
    		// size to a valid previewSizes index. Otherwise the picture size is used. So the pixel
    		// count and the ratio can come from different sizes.
    		if(PhotoSettings.sizeIndexMap.containsKey(PhotoSettings.pictureSizes.get(value)) &&
    				PhotoSettings.sizeIndexMap.get(PhotoSettings.pictureSizes.get(value)) < PhotoSettings.previewSizes.size()){
    			size = PhotoSettings.previewSizes.get(PhotoSettings.sizeIndexMap.get(PhotoSettings.pictureSizes.get(value)));
    		}
    		if(size == null){
    			size = PhotoSettings.pictureSizes.get(value);
    		}
			int commonDivisor = gcd(size.height, size.width);
    		TextView rawValue = (TextView) mainSettingView.findViewById(id);
    		rawValue.setText(activity.getAppContext().getString(R.string.pixel_value, widthResult, size.height/commonDivisor, size.width/commonDivisor));
    	}
    }

	/**
	 * Reapplies every stored value to the main page. Zoom and exposure support is worked out again
	 * first, because the camera may have changed.
	 */
	public void refreshAllSettings() {
		updateRawSizeText((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.rawSaveSizeKey), R.id.setting_save_raw_photo_size_value);
		updateFilterSizeText((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoFilterSizeKey),R.id.setting_save_raw_filter_size_value);
		if(soundSwitch != null)
			soundSwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.soundSettingKey));
		if(screenBrightnessSwitch != null)
			 screenBrightnessSwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.screenBrightnessKey));
		if(com.tencent.gallery.common.GalleryConfig.API_14_OR_LATER)
			compositionSwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey));
		originalPictureSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.saveOriginalKey));
		delaySwitch.setChecked((Boolean)PhotoSettings.getInstance().getSetting(PhotoSettings.delayTakePictureKey));
		initZoomAndExposureSwitches();
		if(zoomSwitch != null)
		    zoomSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.zoomControllerKey));
		if(exposureSwitch != null)
		    exposureSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.exposureControllerKey));
		saveOriginalSwitch.setChecked(((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey)).intValue() == 1);
		locationSwitch.setChecked((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.locationSwitchKey));
		updateVideoSettingItem();
	}

	public View getMainView() {
		return mainSettingView;
	}
	
	public View getSubView() {
		return subSettingView;
	}
	
    /**
     * Back is handled in levels. A visible direction-adjust bar gets false so another handler can
     * take it. A visible sub page returns to the main page. A visible main page slides the whole
     * container out. With neither page visible it returns false.
     */
    public boolean onBackPressed()
    {
    	View mZoomBar = activity.findViewById(R.id.photo_direct_adjust);
        if (mZoomBar != null && mZoomBar.getVisibility() == View.VISIBLE)
            return false;
        if(subSettingView != null && subSettingView.getVisibility() == View.VISIBLE) {
        	backToSettingMain();
			int rawSizeIndex = ((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.rawSaveSizeKey)).intValue();
			// When a different raw size was chosen, the size row and title are disabled. Message
			// 15 with the new index is then sent to the CameraModule3 handler 400 ms later.
			// updatePreviewSizeItems re-enables them once the size change is done.
			if(currentRawSizeIndex != rawSizeIndex){
				if(module != null && (module instanceof CameraModule3)){
					mainSettingView.findViewById(R.id.setting_save_raw_photo_size).setEnabled(false);
		        	titleView.setEnabled(false);
					((CameraModule3)module).mHandler.sendMessageDelayed(
							((CameraModule3)module).mHandler.obtainMessage(15,
									PhotoSettings.getInstance().getSetting(PhotoSettings.rawSaveSizeKey)), 400);
				}
			}
			return true;
        }else if(mainSettingView != null && mainSettingView.getVisibility() == View.VISIBLE){
        	// The container slides out, the listener handles the end of the animation and message
        	// 0 is queued for 200 ms later. The top and bottom bars are shown again right away.
        	// onModuleHide is called only on API 14 and later.
        	View settingView = activity.findViewById(R.id.setting_container);
            Animation animOut = AnimationUtils.loadAnimation(activity.getAppContext(), R.anim.slide_out_left);
            animOut.setAnimationListener(new SlideOutListener(this));
            settingView.clearAnimation();
            settingView.startAnimation(animOut);
            if(GalleryConfig.API_14_OR_LATER)
            	activity.onModuleHide();
            mHandler.removeMessages(0);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 200);
            activity.getTopBar().setVisibility(View.VISIBLE);
            activity.getBottomBar().setVisibility(View.VISIBLE);
        	return true;
        }else
        	return false;
    }
    
    /**
     * Rebuilds the two fixed filter-size options, 0 for original and 1 for half. Each item is
     * tagged with its index so the click listener can store it. Only the first item shows a
     * separator.
     */
    private void buildFilterSizeItems(int viewId){
    	filterSizeItems.clear();
    	LinearLayout container = (LinearLayout) subSettingView.findViewById(R.id.setting_filter_size_container);
    	container.removeAllViews();
    	LayoutInflater mInflater = (LayoutInflater) activity.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	int[] sizes = new int[]{0,1};
    	
    	int i = 0;
    	for(int size:sizes){
    		RelativeLayout item = (RelativeLayout) mInflater.inflate(R.layout.radio_item_view, null);
    		item.setTag(Integer.valueOf(i));
    		int separatorVisibility = View.GONE;
    		View separator = item.findViewById(R.id.setting_radio_seperator);
    		if(size == 0){
    			TextView title = (TextView) item.findViewById(R.id.radio_title);
				title.setText(activity.getAppContext().getString(R.string.setting_filter_original));
				separatorVisibility = View.VISIBLE;
    		}else{
    			TextView title = (TextView) item.findViewById(R.id.radio_title);
				title.setText(activity.getAppContext().getString(R.string.setting_filter_original_half));
				separatorVisibility = View.GONE;
    		}
			if(separator != null)
				separator.setVisibility(separatorVisibility);
    		item.setOnClickListener(new FilterSizeClickListener(this));
    		((LinearLayout)subSettingView.findViewById(R.id.setting_filter_size_container)).addView(item);
    		filterSizeItems.add(item);
    		i++;
    	}
    }
    
    /**
     * Inflated radio rows for the current size page, in the same order as their tag indices.
     * updateCheckIcons matches a list position with the stored index.
     */
    private List rawSizeItems = new ArrayList();
    private List filterSizeItems = new ArrayList();
    private int currentRawSizeIndex = 0;
    private Handler mHandler;
   
 
	/**
	 * Re-enables the size row and title that onBackPressed disabled while a raw-size change was
	 * pending, and clears rawSizeChanging.
	 */
	public void updatePreviewSizeItems() {
		if(mainSettingView != null){
			mainSettingView.findViewById(R.id.setting_save_raw_photo_size).setEnabled(true);
        	titleView.setEnabled(true);
			rawSizeChanging = false;
		}
    }
    
    boolean rawSizeChanging = false;
    
    /**
     * Builds one radio row per entry in PhotoSettings.pictureSizes. Each row is tagged with its
     * index and labelled the same way as updateRawSizeText. Every row except the last shows a
     * separator. An empty size list leaves the container empty.
     */
    public void buildRawSizeItems(int viewId){
    	rawSizeItems.clear();
    	LinearLayout container = (LinearLayout) subSettingView.findViewById(R.id.setting_raw_size_container);
    	container.removeAllViews();
    	LayoutInflater mInflater = (LayoutInflater) activity.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	int i = 0;
    	while(i < PhotoSettings.pictureSizes.size()){
    		RelativeLayout item = (RelativeLayout) mInflater.inflate(R.layout.radio_item_view, null);
    		if(i == PhotoSettings.pictureSizes.size() - 1){
    			View separator = item.findViewById(R.id.setting_radio_seperator);
    			if(separator != null)
    				separator.setVisibility(View.GONE);
    		}else{
    			View separator = item.findViewById(R.id.setting_radio_seperator);
    			if(separator != null)
    				separator.setVisibility(View.VISIBLE);
    		}
    		item.setTag(Integer.valueOf(i));
    		int width = PhotoSettings.pictureSizes.get(i).height;
    		int widthResult = ((50+PhotoSettings.pictureSizes.get(i).width*width/10000)/100)*100;
    		CameraSize size = null;
    		if(PhotoSettings.sizeIndexMap.containsKey(PhotoSettings.pictureSizes.get(i)) &&
    				PhotoSettings.sizeIndexMap.get(PhotoSettings.pictureSizes.get(i)) < PhotoSettings.previewSizes.size()){
    			size = PhotoSettings.previewSizes.get(PhotoSettings.sizeIndexMap.get(PhotoSettings.pictureSizes.get(i)));
    		}
    		if(size == null){
    			size = PhotoSettings.pictureSizes.get(i);
    		}
			int commonDivisor = gcd(size.height, size.width);
			
    		TextView title = (TextView) item.findViewById(R.id.radio_title);
    		title.setText(activity.getAppContext().getString(R.string.pixel_value,widthResult,size.height/commonDivisor, size.width/commonDivisor));
    		item.setOnClickListener(new RawPhotoSizeClickListener(this));
    		((LinearLayout)subSettingView.findViewById(R.id.setting_raw_size_container)).addView(item);
    		rawSizeItems.add(item);
    		i++;
    	}
    }
    
    final void updateCheckIcons(int viewId)
    {
    	// The item whose position equals the stored index is checked and all others are cleared. A
    	// stored index outside the list leaves every item unchecked.
    	if(viewId == R.id.setting_raw_photo_size_view){
    		int id = ((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.rawSaveSizeKey)).intValue();
    		for(int i=0;i<rawSizeItems.size();i++){
    			if(i == id){
    				((ImageView)((RelativeLayout)rawSizeItems.get(i)).findViewById(R.id.check_icon)).setImageResource(R.drawable.checkbox_checked);
    			}else{
    				((ImageView)((RelativeLayout)rawSizeItems.get(i)).findViewById(R.id.check_icon)).setImageResource(R.drawable.checkbox_normal);
    			}
    		}
    	}
    	if(viewId == R.id.setting_filter_photo_size_view){
    		int id = ((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoFilterSizeKey)).intValue();
    		// When the original filter size is selected, a notice listing ten filter names, joined
    		// with commas, is filled in and made visible. Nothing here hides it again for the
    		// other size.
    		if(id == 0){//显示原始滤镜的信息
    			TextView filterAlter = (TextView)activity.findViewById(R.id.setting_filter_text_show);
    			if(filterAlter != null){
    				String item1 = activity.getString(R.string.filter_xuanli);
    				String item2 = activity.getString(R.string.filter_cartoonromantic);
    				String item3 = activity.getString(R.string.filter_cartoonblackwite);
    				String item4 = activity.getString(R.string.filter_romantic_cartoon_editor);
    				String item5 = activity.getString(R.string.filter_colorink);
    				String item6 = activity.getString(R.string.filter_waterink);
    				String item7 = activity.getString(R.string.filter_oilpaint);
    				String item8 = activity.getString(R.string.filter_print);
    				String item9 = activity.getString(R.string.filter_watercolor);
    				String item10 = activity.getString(R.string.filter_gouache);
    				String content = activity.getString(R.string.setting_filter_alter_message,
        					item1+","+item2+","+item3+","+item4+","+
       					 item5+","+item6+","+item7+","+item8+","+item9+","+item10);
    				filterAlter.setText(content);
    				filterAlter.setVisibility(View.VISIBLE);
    			}
    		}
    		for(int i=0;i<filterSizeItems.size();i++){
    			if(i == id){
    				((ImageView)((RelativeLayout)filterSizeItems.get(i)).findViewById(R.id.check_icon)).setImageResource(R.drawable.checkbox_checked);
    			}else{
    				((ImageView)((RelativeLayout)filterSizeItems.get(i)).findViewById(R.id.check_icon)).setImageResource(R.drawable.checkbox_normal);
    			}
    			
    		}
    	}
    }
    
    public void setHandler(Handler handler)
    {
        callbackHandler = handler;
    }

    // 隐藏设置面板并回到拍照模式
    final void closeSettings()
    {
        activity.findViewById(R.id.setting_container).setVisibility(View.GONE);
        subSettingView.setVisibility(View.GONE);
        // Closing always returns to photo mode. activity.currentModule is cast to CameraModule3, so
        // after switchModule(0) it must be that type.
        if(!(module instanceof CameraModule3))
            activity.switchModule(0);
        CameraModule3 photoModule = (CameraModule3) activity.currentModule;
        photoModule.onSettingsClosed();
        setHandler(photoModule.getHandler());
    }

    /**
     * Attaches the front and back photo-mode listeners. The sub page must already contain these
     * items, or findViewById returns null.
     */
    public void bindPhotoModeClicks()
    {
        subSettingView.findViewById(R.id.photo_mode_item_front).setOnClickListener(new FrontPhotoModeClickListener(this));
        subSettingView.findViewById(R.id.photo_mode_item_back).setOnClickListener(new BackPhotoModeClickListener(this));
    }

    public void bindDirectionClicks()
    {
        subSettingView.findViewById(R.id.front_photo_direction).setOnClickListener(new FrontPhotoDirectionClickListener(this));
        subSettingView.findViewById(R.id.back_photo_direction).setOnClickListener(new BackPhotoDirectionClickListener(this));
    }

    
    /**
     * The module is replaced in onResume, so type checks against CameraModule3 and CameraModule4
     * reflect the module current since the last resume.
     */
    CameraActivity activity;
    CameraModule module;
    private CameraProxy settingsHolder;
    /**
     * Null between onPause and onResume, and reloaded by onResume and refreshFromActivity.
     */
    private Camera.Parameters cameraParameters;
    CameraSettings cameraCapabilities;
    /**
     * Holds the video preference group loaded from XML. loadPreferenceGroup replaces it each time,
     * overwriting the group passed to the constructor.
     */
    private PreferenceGroup preferenceGroup;
    private SlidingSwitch compositionSwitch;
    private SlidingSwitch createShortcutSwitch;
    private SlidingSwitch screenBrightnessSwitch;
    private SlidingSwitch soundSwitch;
    private SlidingSwitch delaySwitch;
    private SlidingSwitch zoomSwitch;
    private SlidingSwitch exposureSwitch;
    private SlidingSwitch saveOriginalSwitch;
    private SlidingSwitch locationSwitch;
    private TextView videoSettingSizeValue;
    private SlidingSwitch originalPictureSwitch;
    private TextView memoryCardValue;
    private TextView aboutValue;
    TextView titleView;
    View mainSettingView;
    private View subSettingView;
    private RelativeLayout encryptItem;
    private RelativeLayout filterItem;
    private RelativeLayout accountItem;
    private RelativeLayout videoSettingItem;
    private RelativeLayout rawPhotoSizeItem;
    private RelativeLayout memoryCardItem;
    private RelativeLayout aboutItem;
    private Button encryptButton;
    private TextView encryptTopText;
    private ImageView encryptImage;
    RelativeLayout feedbackItem;
    RelativeLayout encourageItem;
    RelativeLayout checkUpdateItem;
    private Button backButton;
    private RelativeLayout previewDirectionItem;
    private RelativeLayout rawFilterSizeItem;
    private RelativeLayout officialWebsiteItem;
    private RelativeLayout userProtocolItem;

	RelativeLayout groupItem;

    /**
     * Null unless the module has been a CameraModule4. Uses outside null checks, such as the video
     * page in showSettingPage, depend on that.
     */
    VideoSettingHelper videoSettingHelper;
    StoragePathHelper storagePathHelper;

    /**
     * Copied from the module and reset to 0 in onPause.
     */
    int cameraId;

	private IWXAPI wxApi;
}
