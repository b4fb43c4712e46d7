/*
 * Builds the video quality choices for a camera, tracks the selected one and shows them as rows of
 * check items in the settings panel. Qualities travel as key strings and are shown as entry
 * strings; the two are mapped by position in two static lists that the constructor fills.
 * refreshQualityState picks the selected entry from device properties, the quality preference or
 * the first supported key, then rebuilds qualityItems with check flags. populateSizeItems turns
 * those items into rows whose click listener writes back into this helper. setPreferences must
 * come before any refresh that reaches the custom fallback, which reads prefs.
 */
package com.tencent.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.camera.ui.RotateImageView;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoSettingHelper {
    /**
     * Each element is a HashMap holding a "title" (display entry) and a "check" flag, "1" for the
     * selected row; row views are matched to it by index.
     */
    ArrayList qualityItems = new ArrayList();
    /**
     * Display entry string of the selection, not its key; null when nothing could be chosen.
     */
    String selectedQuality = null;
    private SharedPreferences prefs;
    /**
     * Row views in the same order as qualityItems, rebuilt by populateSizeItems.
     */
    private List radioViews;
    CameraActivity activity;
    PreferenceGroup prefGroup;
    /**
     * Camera whose profiles are queried; refreshQualityState overwrites it from the settings
     * controller or the module.
     */
    int cameraId;
    private CameraSettingsPanel uiHost;
    private View topBarView, bottomBarView;
    private BottomBarWrap bottomBarWrap;
    private PhotoModule module;
    /**
     * Shared by all instances; each constructor call clears and refills them, so lookups use the
     * strings of the latest helper.
     */
    private static List qualityKeys = new ArrayList<String>();
    private static List qualityEntries = new ArrayList<String>();
    private RotateImageView thumbnailView;
    
    public VideoSettingHelper( CameraActivity activity, PhotoModule module, CameraSettingsPanel host, View view )
    {
    	this.radioViews = new ArrayList();
       
        this.activity = activity;
        this.module = module;
        this.uiHost = host;
        
        // Clearing first keeps the two lists the same length and aligned, because every lookup
        // pairs them by index.
        qualityKeys.clear();
        qualityEntries.clear();
        // Keys and entries are added in matching order: "6" pairs with the 1080p entry, "5" with
        // 720p, "4" with 480p, "1" with high and "0" with low.
        qualityKeys.add("6");
     	qualityKeys.add("5");
     	qualityKeys.add("4");
     	qualityKeys.add("1");
     	qualityKeys.add("0");
     	qualityEntries.add(activity.getString(R.string.pref_video_quality_entry_1080p));
     	qualityEntries.add(activity.getString(R.string.pref_video_quality_entry_720p));
     	qualityEntries.add(activity.getString(R.string.pref_video_quality_entry_480p));
     	qualityEntries.add(activity.getString(R.string.pref_video_quality_entry_high));
     	qualityEntries.add(activity.getString(R.string.pref_video_quality_entry_low));
    }
    
    public void initialize()
	{
	         refreshQualityState();
   }
    
    public String getSelectedQuality() {
    	return this.selectedQuality;
    }
    
    /**
     * Linear search of the entries, returning the key at the same index, or null for an unknown
     * entry such as a custom "1280*720p" title; entry must not be null.
     */
    final String getValueForEntry(String entry)
    {
      String value = null;
      for (int i = 0; i < qualityEntries.size(); i++)
      {
        if (entry.equals(qualityEntries.get(i)))
        {
          value = (String)qualityKeys.get(i);
          break;
        }
      }
      return value;
    }

    /**
     * Reverse of getValueForEntry: key to display entry, null for a key outside the five known
     * ones, e.g. "3" gives null; value must not be null.
     */
    private String getEntryForValue(String value)
    {
      String entry = null;
      for (int i = 0; i < qualityKeys.size(); i++)
      {
        if (value.equals(qualityKeys.get(i)))
        {
          entry = (String)qualityEntries.get(i);
          break;
        }
      }
      return entry; 
    }
    
    /**
     * Copies the cached supported keys for cameraId into a fresh list, which is empty when the
     * cache returns null or nothing.
     */
    private ArrayList getQualityList() {
    	List supportedVideoQuality = ConcreteTimedCache.getSupportedVideoQualities(this.cameraId);
    	ArrayList cameraVideoQualityList = new ArrayList();
    	if ((supportedVideoQuality != null) && (supportedVideoQuality.size() > 0)) {
    		for (int i = 0; i < supportedVideoQuality.size(); i++) {
    			cameraVideoQualityList.add(supportedVideoQuality.get(i));
    		}	        	
    	}
    	return cameraVideoQualityList;
    }
    
    /**
     * Returns the ordered quality keys for cameraId from the first source that yields any: the
     * cached supported keys (trimmed); on extended-quality builds, whichever of 6, 5 and 4 the
     * camera has; otherwise "1" plus, conditionally, "0".
     */
    private ArrayList buildQualityValues() {
    	ArrayList qualityValues = new ArrayList();
	   	ArrayList savedList = getQualityList();
	   	
	   	if ((savedList != null) && (savedList.size() > 0)) {
	   		for (int i = 0; i < savedList.size(); i++) {
	   			qualityValues.add(((String)savedList.get(i)).trim());
	   		}
	   	} else if (GalleryConfig.HAS_EXTENDED_VIDEO_QUALITY) {
	        addAvailableProfiles(qualityValues);
	      }
	      else if (GalleryConfig.HAS_CAMERA_ID_PROFILE) {
	    	// "1" is always offered; "0" is added only when profile 1's frame area exceeds profile
	    	// 0's, e.g. 1920x1080 against 176x144, so two equal sizes are not both listed.
	    	qualityValues.add(Integer.toString(1));

	        CamcorderProfile highPro = CamcorderProfile.get(this.cameraId, 1);
	        CamcorderProfile lowPro = CamcorderProfile.get(this.cameraId, 0);

	        if (highPro.videoFrameHeight * highPro.videoFrameWidth > lowPro.videoFrameHeight * lowPro.videoFrameWidth) {
	        	qualityValues.add(Integer.toString(0));
	        }

	      } else {
	    	qualityValues.add(Integer.toString(1));

	        // Same comparison, but through the profile lookup that takes no camera id.
	        CamcorderProfile highPro = CamcorderProfile.get(1);
	        CamcorderProfile lowPro = CamcorderProfile.get(0);

	        if (highPro.videoFrameHeight * highPro.videoFrameWidth > lowPro.videoFrameHeight * lowPro.videoFrameWidth) {
	        	qualityValues.add(Integer.toString(0));
	        }

	      }
	   	
	   	return qualityValues;
    }
    
    // Fallback: a single checked item named after the resulting video frame size.
    private void addCustomQualityItem() {
    	// The quality key comes from the device property when it is set, otherwise from the saved
    	// preference with a per-camera default.
    	String qualityValue = "0";
    	
    	if (PhoneProperty.instance().getCamcorderProfileHightValue() != null) {
    		qualityValue = PhoneProperty.instance().getCamcorderProfileHightValue().trim();
    	} else {
    		String defaultQualityValue = PreferenceUtil.getDefaultVideoQuality(this.cameraId, this.activity.getResources().getString(R.string.pref_video_quality_default));

    		qualityValue = this.prefs.getString("pref_video_quality_key", defaultQualityValue);
    	}
    	
    	// The key must parse as an integer, otherwise NumberFormatException is thrown.
    	int intQuality = Integer.valueOf(qualityValue).intValue();
        Intent intent = activity.getIntent();
        
        // A videoQuality extra from the caller overrides the key: any positive value picks profile
        // 1, zero or a negative value picks profile 0.
        if (intent.hasExtra("android.intent.extra.videoQuality"))
          intQuality = 0 < intent.getIntExtra("android.intent.extra.videoQuality", 0) ? 1 : 0;
          CamcorderProfile profile = CamcorderProfile.get(this.cameraId, intQuality);
          int videoWidth = -1;
          int videoHeight = -1;
          
          Camera.Parameters parameters = activity.getCurrentModule().getCameraParameters();
          
          // Without a video size query or current camera parameters, the profile's own frame size
          // names the item.
          if ( !GalleryConfig.HAS_VIDEO_SIZE_QUERY || parameters == null) {
          videoWidth = profile.videoFrameWidth;
          videoHeight = profile.videoFrameHeight;
        } else {
        	
          if (parameters.getSupportedVideoSizes() == null) {
        	  videoWidth = profile.videoFrameWidth;
        	  videoHeight = profile.videoFrameHeight;
          } else {
        	  
            // Preview sizes are the candidates; the loop below narrows them, then the one closest
            // to the profile's aspect ratio is picked, e.g. about 1.78 for a 1280x720 profile.
            List sizes = parameters.getSupportedPreviewSizes();
            Camera.Size preferred = parameters.getPreferredPreviewSizeForVideo();
            // Area bound in pixels, e.g. a 1280x720 preferred size gives 921600.
            int maxSize = preferred.width * preferred.height;
            Iterator it = sizes.iterator();
            
            // Drop preview sizes larger than the preferred video preview size.
            while (it.hasNext()) {
              Camera.Size size = (Camera.Size)it.next();
              if (size.width * size.height > maxSize)
                it.remove();
            }
            Camera.Size optimalSize = ConcreteTimedCache.getOptimalVideoSize(this.activity, sizes, (double) profile.videoFrameWidth / profile.videoFrameHeight);
            videoWidth = optimalSize.width;
            videoHeight = optimalSize.height;
            
          }
        }
        
        
        HashMap qualityItem = new HashMap();
        // The title is width, "*", height and "p", e.g. "1280*720p"; it matches no entry string,
        // so getValueForEntry returns null for it.
        qualityItem.put("title", videoWidth + "*" + videoHeight + "p");
        qualityItem.put("check", "1");
        this.qualityItems.add(qualityItem);    	
    }
    
    /**
     * Appends keys 6, 5 and 4 in that order, each only when the camera has that profile; a camera
     * lacking all three adds nothing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void addAvailableProfiles(ArrayList qualityValues)
    {
      if (CamcorderProfile.hasProfile(this.cameraId, 6)) {
        qualityValues.add(Integer.toString(6));
      }
      if (CamcorderProfile.hasProfile(this.cameraId, 5)) {
        qualityValues.add(Integer.toString(5));
      }
      if (CamcorderProfile.hasProfile(this.cameraId, 4)) {
        qualityValues.add(Integer.toString(4));
      }
    }
    
    /**
     * Returns an entry forced by device properties, or null. On extended-quality builds only the
     * ICE_CREAM_SANDWICH_MR1 and JELLY_BEAN API levels are checked, each against its own property
     * and only for "4". Other builds match the Gingerbread property against "0".
     */
    private String getSavedQualityValue()
    {
      String highQualityValue = null;

      if (GalleryConfig.HAS_EXTENDED_VIDEO_QUALITY) {
        switch (Build.VERSION.SDK_INT) {
        case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
          if ((PhoneProperty.instance().getCamcorderProfileHightValue15() != null) && ("4".equals(PhoneProperty.instance().getCamcorderProfileHightValue15().trim())))
          {
            highQualityValue = getEntryForValue("4");
          }break;
        case Build.VERSION_CODES.JELLY_BEAN:
          if ((PhoneProperty.instance().getCamcorderProfileHightValue() != null) && ("4".equals(PhoneProperty.instance().getCamcorderProfileHightValue().trim())))
          {
            highQualityValue = getEntryForValue("4");
          }break;
        }
      } else if ((PhoneProperty.instance().getCamcorderProfileHightValueGingerbread() != null) && ("0".equals(PhoneProperty.instance().getCamcorderProfileHightValueGingerbread().trim())))
      {
        highQualityValue = getEntryForValue("0");
      }
      return highQualityValue;
    }
    
    /**
     * One item per key from buildQualityValues, titled with its entry; a key outside the known
     * five gives a null title. The check is "1" only where the title equals selectedQuality, so
     * the selection must be set before this runs.
     */
    private List buildQualityItems() {
    	List items = new ArrayList();
    	List values = buildQualityValues();
    	
    	for(int i = 0; i < values.size(); i++)
    	{
    		String quality = getEntryForValue((String)values.get(i));
    		
    		HashMap item = new HashMap();
    		
            item.put("title", quality);
            
            if (this.selectedQuality != null) {
            	item.put("check", this.selectedQuality.equals(quality) ? "1" : "0");
            } else
            	item.put("check", "0");
            items.add(item);
    	}
    	
    	return items;
    }
    
    /**
     * Chooses a default: 720p when extended-quality keys include "5", low when camera-id profile
     * keys include "0". With neither, nothing changes. Otherwise the default is stored and written
     * to the preference as its key, state and rows are rebuilt, and a photo module is asked to
     * update.
     */
    public void applyDefaultQuality() {
    	String defaultValue = null;
    	List valueList = buildQualityValues();
    	
    	if( GalleryConfig.HAS_EXTENDED_VIDEO_QUALITY )
    	{
    		if (valueList.contains("5"))
    		{
    			defaultValue = this.activity.getString(R.string.pref_video_quality_entry_720p);
    		}
    	}
    	else if (GalleryConfig.HAS_CAMERA_ID_PROFILE) {
	        if (valueList.contains("0")) {
	          defaultValue = this.activity.getString(R.string.pref_video_quality_entry_low);
	        }
      } 
    	
    	if (defaultValue != null) {
    		this.selectedQuality = defaultValue;
    		
    		ListPreference preference = this.prefGroup.findPreference("pref_video_quality_key");
    		
            if (preference != null) {
                preference.setValue(getValueForEntry(defaultValue));
            }
            
            refreshQualityState();
 
            if ((this.activity.currentModule != null) && ( this.activity.currentModule instanceof PhotoModule )) {
              PhotoModule vm = (PhotoModule)this.activity.currentModule;
              vm.requestUpdate(-1);
            }
  
            // uiHost's sub view must be a RelativeLayout, otherwise the cast throws
            // ClassCastException.
            populateSizeItems((RelativeLayout)this.uiHost.getSubView());
    	}
    }
    
    /**
     * Recomputes cameraId, selectedQuality and qualityItems in that order, because item check
     * flags are derived from the selection.
     */
    final void refreshQualityState() {
    	    	
    	// Reset first, so a selection made for another camera never survives.
    	selectedQuality = null;
    	
    	if ( this.activity.getSettingsController() != null )
    		this.cameraId = this.activity.getSettingsController().cameraId;
    	else
    		this.cameraId = module.getCameraId();
    	   	
    	// A non-null cache result picks this branch even when empty; its first key is used only
    	// when there is no preference group.
    	List savedQualityValues = ConcreteTimedCache.getSupportedVideoQualities(this.cameraId);
    	
    	if ( savedQualityValues != null ) {
    		if (this.prefGroup != null) {
    			ListPreference preference = this.prefGroup.findPreference("pref_video_quality_key");
    			if ( preference != null ) {
    				// A device-forced entry wins over the user's saved preference.
    				if( getSavedQualityValue() != null )
    				{
    						String quality = getSavedQualityValue();
    						this.selectedQuality = quality;
    				}
    				else
    				{
    						String value = preference.getCurrentEntry();   
    						this.selectedQuality = value;	
    				}
    				
    			}    				 			    						
    		} else if (savedQualityValues.size() > 0) {
    			this.selectedQuality = getEntryForValue((String)savedQualityValues.get(0));
    		}    		  		
    	} else {
    		if ( this.prefGroup != null ) { 
    			ListPreference preference = this.prefGroup.findPreference("pref_video_quality_key");
    			if ( preference != null ) {
    				if( getSavedQualityValue() != null )
    				{
    						this.selectedQuality = getSavedQualityValue();
    				}
    				else
    				{
    					this.selectedQuality = preference.getCurrentEntry();    					
    				}
    				
    			} else {
    				// With a group but no quality preference, the first computed key picks the
    				// selection; with no group at all on this branch it stays null.
    				List qualityValues = buildQualityValues();
    				if (qualityValues.size() > 0)
    					this.selectedQuality = getEntryForValue((String)qualityValues.get(0));;
    			}
    		    		  			    							
    		}
    	}
    	
    	this.qualityItems.clear();
    	this.qualityItems = (ArrayList) buildQualityItems();
    	
    	// No known key yielded an item, so the frame-size item is added and becomes the selection,
    	// e.g. "1280*720p".
    	if( this.qualityItems != null && this.qualityItems.size() == 0 )
    	{
    		addCustomQualityItem();
    		
    		if ( this.qualityItems.size() > 0 ) {
    			this.selectedQuality = (String) ((HashMap)this.qualityItems.get(0)).get("title");
    		}
    		
    	}

    	// Reports the selected key, which is null when nothing is selected or the title is a
    	// custom size.
    	StatisticsReporter.getInstance().reportPrefixedEvent(this.cameraId,this.selectedQuality == null ? null : getValueForEntry(this.selectedQuality));
    	for(int i = 0; i < this.qualityItems.size(); i++)
    	{
    	}
    }

    /**
     * Caches the bar containers from the activity's root view; getBottomBarView returns null until
     * this runs.
     */
    public void findBarViews() {
    	this.topBarView = this.activity.getRootView().findViewById(R.id.top_bar_container);
    	this.bottomBarView = this.activity.getRootView().findViewById(R.id.bottom_bar_container);
    }
    
    /**
     * Makes the video settings block visible if the layout has it, then rebuilds its rows from the
     * current qualityItems.
     */
    public void showVideoSettings( RelativeLayout settingLayout ) {
    
    	View view = settingLayout.findViewById(R.id.setting_video_layout);
    	
    	if( view != null )
    		view.setVisibility(View.VISIBLE);    	
    	
    	populateSizeItems(settingLayout);
    }
    
    /**
     * Replaces every row in the size container with one inflated view per item, tagged with its
     * index so the click listener can find the item; the last row hides its separator. A layout
     * without the container is left unchanged and icons are not refreshed.
     */
    private void populateSizeItems( RelativeLayout settingLayout ) {
    	LinearLayout itemsContainer = (LinearLayout)settingLayout.findViewById(R.id.setting_video_size_container);
    	
    	if( itemsContainer != null )
		{
    		itemsContainer.removeAllViews();
    		
    		this.radioViews = null;
        	this.radioViews = new ArrayList();
        	
    		LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		
    		int index = 0;
    		// hashKey advances with index, so the tags are exactly the positions 0 to n-1.
    		int hashKey = 0;
    		
    		while( index < this.qualityItems.size() )
    		{
    			
        		RelativeLayout item = (RelativeLayout)inflater.inflate(R.layout.radio_item_view, null);
        		item.setTag(Integer.valueOf(hashKey));
        		
        		View view = item.findViewById(R.id.setting_radio_seperator);
    			TextView title = (TextView)item.findViewById(R.id.radio_title);
    			
    			title.setText((String) ((HashMap)this.qualityItems.get(index)).get("title"));    			
    			
    			int showSep = View.VISIBLE;
    			
    			if ( index == this.qualityItems.size() - 1) {
    				showSep = View.GONE;
    			}
    			
    			if ( view != null ) {
    				view.setVisibility(showSep);
    			}
    			
    			item.setOnClickListener(new VideoQualityItemClickListener( this ));
    			
    			itemsContainer.addView(item);
    			
    			this.radioViews.add(item);    			   
    			index++;
    			hashKey++;
    		}
    		
    		updateCheckIcons();
		}
    }
    
    /**
     * Sets each row's icon from its item's check flag: "1" shows the checked box, "no" hides the
     * icon and anything else shows the unchecked box. Rows and items are matched by index, and any
     * exception, such as running past the end of qualityItems, is printed and stops the remaining
     * rows.
     */
    final void updateCheckIcons() {
    	
    	try {
    	
    	for( int i = 0; i < this.radioViews.size(); i++ )
    	{
    		HashMap item = (HashMap)this.qualityItems.get(i);
    		if ( item != null ) {
    			boolean highlight = "1".equals(item.get("check"));
    			boolean disappear = "no".equals(item.get("check"));
    			if ( highlight ) {
    				((ImageView)((RelativeLayout)this.radioViews.get(i)).findViewById(R.id.check_icon)).setImageResource(R.drawable.checkbox_checked);
    			} else if ( disappear ) {
    				((ImageView)((RelativeLayout)this.radioViews.get(i)).findViewById(R.id.check_icon)).setVisibility(View.INVISIBLE);
    			} else {
    				((ImageView)((RelativeLayout)this.radioViews.get(i)).findViewById(R.id.check_icon)).setImageResource(R.drawable.checkbox_normal);
    			}
    		}
    	}
    	
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void setPreferenceGroup(PreferenceGroup group) {
    	this.prefGroup = group;
    }
    
    public void setCameraId(int id) {
    	this.cameraId = id;  
    }
    
    public void setPreferences(SharedPreferences prefs) {
    	this.prefs = prefs;
    }
    
    public View getBottomBarWrap() {
    	return this.bottomBarWrap;
    }
    
    public View getBottomBarView() {
    	return this.bottomBarView;
    }
    
    public RotateImageView getThumbnailView() {
    	return this.thumbnailView;
    }
    
    /**
     * Clears running animations, then starts the bottom_bar_up and top_bar_down animations and
     * makes both bars visible; both views must exist in the activity layout.
     */
    public void animateBarsIn() {
    	
    	    RelativeLayout bottomBar = (RelativeLayout)this.activity.findViewById(R.id.bottom_bar_container);
    	    RelativeLayout topBar = (RelativeLayout)this.activity.findViewById(R.id.top_bar_container);
    	    bottomBar.clearAnimation();
    	    topBar.clearAnimation();
    	    bottomBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_bar_up));
    	    bottomBar.setVisibility(View.VISIBLE);
    	    topBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_bar_down));
    	    topBar.setVisibility(View.VISIBLE);
    }
    
}
