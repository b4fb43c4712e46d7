/*
 * Keeps the camera's photo settings in one process-wide instance: a map of Integer, Boolean and
 * String values. The map is read from FilterRecordPrefs if mContext is set at first use, and
 * written back whole on each saving change. It also holds static lists of picture and preview
 * sizes. chooseBestPictureSize prunes the picture list to sizes whose shape matches a usable
 * preview, maps each to a preview index and picks a default raw save size.
 */
package com.tencent.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.SparseArray;
import android.widget.Toast;

import com.tencent.common.Const;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoSettings {
	
	public static byte[] sharedBytes;

	/**
	 * Besides naming the stored photo mode, this key's presence in settingsMap is what getSetting
	 * takes as proof that the map was loaded or reset.
	 */
	public static String photoModeKey = "photo_mode_3.0.0"; 
	
	public static String saveOriginalKey = "save_original_photo"; 

	public static String photoSavePathKey = "photo_save_path"; 

	/**
	 * Holds an index into pictureSizes in its pruned order. When preferences have no int under
	 * this key, loadSettings flags that a default must be chosen.
	 */
	public static String rawSaveSizeKey = "raw_photo_save_size_new"; 	
	
	public static String rawSaveSizeFrontKey = "raw_photo_save_size_front";
		
	public static String rawSaveItemKey = "raw_photo_save_item"; 	

	public static String previewSizeItemKey = "preview_size_item";

	public static String soundSettingKey = "sound_setting"; 	

	public static String showTipsKey = "show_tips"; 

	public static String saveFilterKey = "save_filter"; 	

	public static String userExperienceKey = "user_experience";

	public static String autoFocusKey = "auto_focus";	
		
	public static String saveGpsKey = "save_gps";	
	
	public static String screenBrightnessKey = "screen_brightness";
	
	public static String videoSwitchKey = "video_switch";
	
	public static String delayTakePictureKey = "camera_delay_take_picture";
	
	public static String photoFilterSizeKey = "photo_filter_size";
	
	public static String zoomControllerKey = "zoom_controller";
		
	public static String exposureControllerKey = "exposure_controller";
	
	public static String locationSwitchKey = "location_switch";
	
	public static String compositionKey = "camera_composition";
	
	public static String frontPreviewRotationKey = "front_preview_rotation";
	
	public static String backPreviewRotationKey = "back_preview_rotation";
	
	public static String photoRotationKey = "photo_rotation";
	
	public static String frontPhotoRotationKey = "front_photo_rotation"; 
	
	public static String showSoundTipsKey = "show_sound_tips";
	
	public static String backOrientationTipsKey = "back_oritation_tips";
	
	public static String frontOrientationTipsKey = "front_oritation_tips";
	
	public static String createAlbumShortcutKey = "create_album_short_cut";
	// QQCamera: live filters on (the filter bar shows) or off (the plain lens), and a device preset.
	public static String filterOpenKey = "filter_open";
	public static String deviceOptionKey = "device_option";
	
	/**
	 * loadPictureSizes and loadPreviewSizes fill these lists only while they are empty.
	 * chooseBestPictureSize sorts and prunes pictureSizes in place.
	 */
	public static List<CameraSize> pictureSizes = new ArrayList<CameraSize>();
	
	public static List<CameraSize> previewSizes = new ArrayList<CameraSize>();
	
	public static List pendingSizes = new ArrayList();
	
	/**
	 * Maps each picture size kept by chooseBestPictureSize to a previewSizes index with the same
	 * or a near-matched ratio. Entries are added there and never cleared.
	 */
	public static Map<CameraSize, Integer> sizeIndexMap = new HashMap<CameraSize, Integer>();

	private static PhotoSettings instance;
	
	/**
	 * Must be set before the first getInstance call. If it is null, init skips loadSettings and
	 * the map stays empty, so the first getSetting resets every setting to defaults and saves
	 * them.
	 */
	public static Context mContext = null;
	
	private Map settingsMap = new HashMap();
		
	/**
	 * Only its keys are read: the height/width ratios 0.6, 0.75 and 0.5625 that a preview size
	 * must match exactly to be usable.
	 */
	private Map ratioIndexMap = new HashMap();	
	
	private FilterRecordPrefs preferences = FilterRecordPrefs.getInstance();
		
	/**
	 * True when no raw size is stored or after a reset. It lets chooseBestPictureSize write
	 * rawSaveSizeKey once, and is then cleared.
	 */
	private boolean needsSizeReset = false;
	
	private int bestSizeIndex = -1;
	
	private PhotoSettings() {		
		init();
	}

	/**
	 * Lazily creates the single instance under the class lock; the constructor reads preferences
	 * only if mContext is already set at that moment.
	 */
	public synchronized static PhotoSettings getInstance() {
		if (instance == null) {
			instance = new PhotoSettings();
		}
		return instance;		
	}
	
	/**
	 * Copies each Camera.Size into a CameraSize, but only when pictureSizes is empty, so a later
	 * call with another list has no effect while the list holds anything.
	 */
	public static void loadPictureSizes(List cameraSizes)
	{
		int i = pictureSizes.size();
		if(i <= 0){
			for (Iterator iterator = cameraSizes.iterator(); iterator.hasNext();){
				Camera.Size size = (Camera.Size)iterator.next();
				CameraSize newSize = new CameraSize(size.width, size.height);
				pictureSizes.add(newSize);
			}
		}
	}
	
	public static void loadPreviewSizes(List cameraSizes)
	{
		int i = previewSizes.size();
		if(i <= 0){
			for (Iterator iterator = cameraSizes.iterator(); iterator.hasNext();){
				Camera.Size size = (Camera.Size)iterator.next();
				CameraSize newSize = new CameraSize(size.width, size.height);
				previewSizes.add(newSize);
			}
		}
	}	

	private void init() {

		if(mContext != null)
		{
			loadSettings();
		}
	}
	
	/**
	 * Sets the flag in memory only: no load, reset or save method handles showSoundTipsKey, so it
	 * is not persisted.
	 */
	public void showSoundTip()
	{
			Toast.makeText(mContext, R.string.sound_tips, Toast.LENGTH_SHORT).show();
			settingsMap.put(showSoundTipsKey, false);			
	}	
	/**
	 * Rebuilds the map from preferences, with a default for each key. videoSwitchKey,
	 * delayTakePictureKey and zoomControllerKey default to true here, while resetSettings sets
	 * them to false.
	 */
	private void loadSettings() {
		
		settingsMap.clear();		
				

        if(!preferences.hasKey(rawSaveSizeKey, Const.PREF_TYPE.INT))
        {
        	needsSizeReset = true;
        }
				
        settingsMap.put(photoSavePathKey, preferences.getInt(photoSavePathKey, 0));       
		settingsMap.put(photoModeKey, preferences.getInt(photoModeKey, 0));
		settingsMap.put(saveOriginalKey, preferences.getBoolean(saveOriginalKey, false));	
		settingsMap.put(rawSaveSizeKey, preferences.getInt(rawSaveSizeKey, 0));
		settingsMap.put(soundSettingKey, preferences.getBoolean(soundSettingKey, true));
		settingsMap.put(compositionKey, preferences.getBoolean(compositionKey, false));
		settingsMap.put(autoFocusKey, preferences.getBoolean(autoFocusKey, false));
		settingsMap.put(frontPreviewRotationKey, preferences.getInt(frontPreviewRotationKey, 0));
		settingsMap.put(backPreviewRotationKey, preferences.getInt(backPreviewRotationKey, 0));
		settingsMap.put(photoRotationKey, preferences.getInt(photoRotationKey, 0));
		settingsMap.put(frontPhotoRotationKey, preferences.getInt(frontPhotoRotationKey, 0));		
		settingsMap.put(screenBrightnessKey, preferences.getBoolean(screenBrightnessKey, true));		
		settingsMap.put(videoSwitchKey, preferences.getBoolean(videoSwitchKey, true));	
		settingsMap.put(delayTakePictureKey, preferences.getBoolean(delayTakePictureKey, true));
		settingsMap.put(photoFilterSizeKey, preferences.getInt(photoFilterSizeKey, 1));
		settingsMap.put(zoomControllerKey, preferences.getBoolean(zoomControllerKey, true));	
		settingsMap.put(exposureControllerKey, preferences.getBoolean(exposureControllerKey, true));	
		settingsMap.put(locationSwitchKey, preferences.getBoolean(locationSwitchKey, true));	
		settingsMap.put(createAlbumShortcutKey, preferences.getBoolean(createAlbumShortcutKey, false));
		settingsMap.put(filterOpenKey, preferences.getBoolean(filterOpenKey, true));
		settingsMap.put(backOrientationTipsKey, preferences.getBoolean(backOrientationTipsKey, true));
		settingsMap.put(frontOrientationTipsKey, preferences.getBoolean(frontOrientationTipsKey, true));
		
		settingsMap.put("tencent_qq_authorized", preferences.getBoolean("tencent_qq_authorized", false));
		settingsMap.put("tencent_uin", preferences.getString("tencent_uin", null));		
	}

	/**
	 * Puts every persisted key back to its default and saves. The four preview and photo rotation
	 * values already in the map are kept, or 0 is used for any that is absent.
	 */
	public void resetSettings() {		
		
		Integer frontPreviewRotation = 0;
		if(settingsMap.get(frontPreviewRotationKey) != null){
			frontPreviewRotation = (Integer)settingsMap.get(frontPreviewRotationKey);		
		}

		Integer backPreviewRotation = 0;
		if(settingsMap.get(backPreviewRotationKey) != null){
			backPreviewRotation = (Integer)settingsMap.get(backPreviewRotationKey);		
		}
		
		Integer photoRotation = 0;
		if(settingsMap.get(photoRotationKey) != null){
			photoRotation = (Integer)settingsMap.get(photoRotationKey);		
		}

		Integer frontPhotoRotation = 0;
		if(settingsMap.get(frontPhotoRotationKey) != null){
			frontPhotoRotation = (Integer)settingsMap.get(frontPhotoRotationKey);		
		}
		
		// Clearing first means any key not written below is gone until the next load.
		settingsMap.clear();	
		
		// Photo mode defaults to 1 only when the phone property reports both the GPU thread
		// enabled and the front filter closed; otherwise it is 0.
		if(PhoneProperty.instance().isEnableGPUThread() && PhoneProperty.instance().isCloseFrontFilter())
		{
			settingsMap.put(photoModeKey, 1);
		}
		else
		{
			settingsMap.put(photoModeKey, 0);
		}
		
		settingsMap.put(photoSavePathKey, 0);
		settingsMap.put(saveOriginalKey, false);
		settingsMap.put(rawSaveSizeKey, 0);			
		settingsMap.put(soundSettingKey, true);
		settingsMap.put(compositionKey, false);
		settingsMap.put(autoFocusKey, false);
		settingsMap.put(frontPreviewRotationKey, frontPreviewRotation);
		settingsMap.put(backPreviewRotationKey, backPreviewRotation);
		settingsMap.put(photoRotationKey, photoRotation);
		settingsMap.put(frontPhotoRotationKey, frontPhotoRotation);		
		settingsMap.put(screenBrightnessKey, true);
		settingsMap.put(videoSwitchKey, false);
		settingsMap.put(delayTakePictureKey, false);
		settingsMap.put(photoFilterSizeKey, 1);
		settingsMap.put(zoomControllerKey, false);	
		settingsMap.put(exposureControllerKey, true);	
		settingsMap.put(locationSwitchKey, true);	
		settingsMap.put(createAlbumShortcutKey, false);
		settingsMap.put(filterOpenKey, true);
		settingsMap.put(backOrientationTipsKey, true);
		settingsMap.put(frontOrientationTipsKey, true);
		
		settingsMap.put("tencent_qq_authorized", false);
		settingsMap.put("tencent_uin", null);
		
		needsSizeReset = true;
		saveSettings();
	}	
	
	/**
	 * Every value cast here must be present with the right type, or unboxing throws.
	 */
	private void saveSettings() {
		
		preferences.putInt(photoSavePathKey, (Integer)settingsMap.get(photoSavePathKey));
		preferences.putInt(photoModeKey, (Integer)settingsMap.get(photoModeKey));			
		preferences.putBoolean(saveOriginalKey, (Boolean)settingsMap.get(saveOriginalKey));
		preferences.putInt(rawSaveSizeKey, (Integer)settingsMap.get(rawSaveSizeKey));
		preferences.putBoolean(soundSettingKey, (Boolean)settingsMap.get(soundSettingKey));
		preferences.putBoolean(compositionKey, (Boolean)settingsMap.get(compositionKey));
		preferences.putBoolean(autoFocusKey, (Boolean)settingsMap.get(autoFocusKey));
		preferences.putInt(frontPreviewRotationKey, (Integer)settingsMap.get(frontPreviewRotationKey));
		preferences.putInt(backPreviewRotationKey, (Integer)settingsMap.get(backPreviewRotationKey));
		preferences.putInt(photoRotationKey, (Integer)settingsMap.get(photoRotationKey));
		preferences.putInt(frontPhotoRotationKey, (Integer)settingsMap.get(frontPhotoRotationKey));		
		preferences.putBoolean(screenBrightnessKey, (Boolean)settingsMap.get(screenBrightnessKey));
		preferences.putBoolean(videoSwitchKey, (Boolean)settingsMap.get(videoSwitchKey));
		preferences.putBoolean(delayTakePictureKey, (Boolean)settingsMap.get(delayTakePictureKey));
		preferences.putInt(photoFilterSizeKey, (Integer)settingsMap.get(photoFilterSizeKey));
		preferences.putBoolean(zoomControllerKey, (Boolean)settingsMap.get(zoomControllerKey));
		preferences.putBoolean(exposureControllerKey, (Boolean)settingsMap.get(exposureControllerKey));			
		preferences.putBoolean(locationSwitchKey, (Boolean)settingsMap.get(locationSwitchKey));		
		preferences.putBoolean(createAlbumShortcutKey, (Boolean)settingsMap.get(createAlbumShortcutKey));
		preferences.putBoolean(filterOpenKey, (Boolean)settingsMap.get(filterOpenKey));		
		preferences.putBoolean(backOrientationTipsKey, (Boolean)settingsMap.get(backOrientationTipsKey));
		preferences.putBoolean(frontOrientationTipsKey, (Boolean)settingsMap.get(frontOrientationTipsKey));

		preferences.putBoolean("tencent_qq_authorized", (Boolean)settingsMap.get("tencent_qq_authorized"));		
		preferences.putString("tencent_uin", (String)settingsMap.get("tencent_uin"));	
		
		preferences.save();
		
	}
	
	/**
	 * If the settings were never loaded, a missing key triggers a full reset of every setting.
	 */
	public Object getSetting(String key)
	{
		Object object = settingsMap.get(key);
		// Returns null for a key that was neither loaded nor reset, such as showSoundTipsKey
		// before showSoundTip runs.
		if(object == null && !settingsMap.containsKey(photoModeKey))
		{
			resetSettings();
			object = settingsMap.get(key);
		}
		return object;
	}
	
	public void putSetting(String key, Object value)
	{
		putSetting(key, value, true);
	}

	/**
	 * With isSaveSettings false the value stays in memory. A later saving call writes the whole
	 * map, and this value with it.
	 */
	public void putSetting(String key, Object value, boolean isSaveSettings)
	{
		settingsMap.remove(key);
		settingsMap.put(key, value);  
		if(isSaveSettings)
		{
			saveSettings();
		}
	} 

	/**
	 * Needs both size lists loaded; if previewSizes is empty, no ratio is usable and every picture
	 * size is pruned. The height/width of each picture size is compared with the width/height of
	 * the target. For example, a 720x1280 screen gives 0.5625, the same as a 1280x720 picture
	 * size.
	 */
	public void chooseBestPictureSize(int previewWidth, int previewHeight, int screenWidth, int screenHeight) {
		int widthCompare = previewWidth;
	    int heightCompare = previewHeight;
	      
	    // The screen dimensions replace the preview ones whenever a screen height is given and it
	    // differs from the preview height.
	    if(screenHeight != 0 && screenHeight != previewHeight){
	    	widthCompare = screenWidth;
	    	heightCompare = screenHeight;
	    }
	      
	    ratioIndexMap.put(0.6f, 0);
	    ratioIndexMap.put(0.75f, 0);
	    ratioIndexMap.put(0.5625f, 0);

	    // The ignore list is parsed as comma-separated W*H entries. Each pair is appended here, so
	    // it counts in the sort and the megapixel maximum; the prune loop then drops every size
	    // equal to an entry. A non-numeric part throws NumberFormatException.
	    String sizes = PhoneProperty.instance().getIgnorePicSize();
	    if (sizes != null && sizes.length() > 0) {
			String[] configSizes = sizes.split("\\,");
			for (String line : configSizes) {
				String[] wh = line.split("\\*");
				if (wh != null && wh.length == 2) {
					CameraSize cameraSize = new CameraSize(Integer.valueOf(wh[0]), Integer.valueOf(wh[1]));
					pictureSizes.add(cameraSize);
				}
			}
		}

	    float ratioCompare = (float) widthCompare / (float) heightCompare;

	    Map<Float, Integer> preRatioMap = new HashMap<Float, Integer>();
	    
	    // Keeps, for each accepted ratio, the index of the first preview that has it exactly. For
	    // example, previews 1280x720, 640x480 and 960x540 give {0.5625: 0, 0.75: 1}.
	    for (int l = 0; l < previewSizes.size(); l++) {
	      float ratio = (float) (previewSizes.get(l).height)/ ((float) previewSizes.get(l).width);
	      if (!preRatioMap.containsKey(ratio) 
	    		  && ratioIndexMap.containsKey(ratio)){	    	  
	    	  preRatioMap.put(ratio, l);
	      }	      
	    }

	    // Largest area comes first, so the loops that count down walk from the smallest size to
	    // the largest.
	    Collections.sort(pictureSizes, new PreviewSizeComparator(this));

	    List tmpRatioList = new ArrayList();
	    float bestDifference = 1.0f;
	    int maxMegapixels = 0;

	    SparseArray pictureSparseArray = new SparseArray();
	    float ratioEpsilon;
	    // With a tolerance of 0 no absolute difference is below it, so no near-ratio match is ever
	    // recorded in pictureSparseArray.
	    if (PhoneProperty.instance().isUseEpsilon()) {
	    	ratioEpsilon = 0.1f;
	    } else {
	    	ratioEpsilon = 0.0f;
	    }

	    // sizes are compared in megapixels, rounded to whole numbers
	    int megapixels;
	    int neighbourMegapixels = 0;
	    for (int n = pictureSizes.size() - 1; n >= 0; n--) {
	      megapixels = pictureSizes.get(n).height * pictureSizes.get(n).width;
	      // Rounds the pixel count to the nearest million. For example, 3264x2448 = 7,990,272
	      // gives (799 + 50) / 100 = 8, and 1280x720 = 921,600 gives (92 + 50) / 100 = 1.
	      megapixels = (megapixels / 10000 + 50) / 100;
	      if (maxMegapixels < megapixels) {
	        maxMegapixels = megapixels;
	      }
	    }
	     
	    for (int l = pictureSizes.size() - 1; l >= 0; l--) {
		      float ratio;
		      ratio = (float) (pictureSizes.get(l).height)/ ((float) pictureSizes.get(l).width);
		    	  
		    megapixels = pictureSizes.get(l).height * pictureSizes.get(l).width;
		    megapixels = (megapixels / 10000 + 50) / 100;
		    // Sizes below the maximum megapixels get no match recorded if their ratio equals
		    // ratioCompare exactly or exceeds it by more than 0.05. Such a size can still survive
		    // pruning if its ratio is exactly a preview ratio.
		    if( maxMegapixels > megapixels && (ratio - ratioCompare == 0 || (ratio - ratioCompare > 0.05)))
	      {
		      continue;
	      }
	      else
	      {
			      // The difference is signed, so with isKeepScreenPicSize on any ratio below
			      // ratioCompare also lands here. The closest preview ratio within tolerance is
			      // recorded under the size's index.
			      if (ratio - ratioCompare < 0.05 && PhoneProperty.instance().isKeepScreenPicSize()) {
				        for (Float previewRatio : preRatioMap.keySet()) {
				          if (Math.abs(ratio - previewRatio) < ratioEpsilon) {
				            if (Math.abs(ratio - previewRatio) < bestDifference) {
				            	bestDifference = Math.abs(ratio - previewRatio);
				            	pictureSparseArray.put(l, previewRatio);
				            }
				          }
				        }
				        // Reset after each size so every size searches for its own closest ratio;
				        // 1.0 exceeds any difference allowed by the tolerance of at most 0.1.
				        bestDifference = 1.0f;
			      } else if (preRatioMap.containsKey(ratio)) {
				    		  // tmpRatioList records exact preview-ratio matches by index. The
				    		  // prune loop removes an entry when it drops that size as ignored or
				    		  // as a near-duplicate.
				    		  tmpRatioList.add(l);
			      } else {
				    		  for (Float previewRatio : preRatioMap.keySet()) {
				    			  if (Math.abs(ratio - previewRatio) < ratioEpsilon) {
				    				  if (Math.abs(ratio - previewRatio) < bestDifference) {
				    					  bestDifference = Math.abs(ratio - previewRatio);
				    					  pictureSparseArray.put(l, previewRatio);
				    				  }
				    			  }
				    		  }
				              bestDifference = 1.0f;
			      }
		      
	      }  
	    }

	    String sizesConfig = PhoneProperty.instance().getIgnorePicSize();
	    List confSizes = new ArrayList();
	    if (sizesConfig != null && sizesConfig.length() > 0) {
			String[] configSizes = sizesConfig.split("\\,");
			for (String line : configSizes) {
				String[] wh = line.split("\\*");
				if (wh != null && wh.length == 2) {
					confSizes.add(new CameraSize(Integer.valueOf(wh[0]).intValue(), Integer.valueOf(wh[1]).intValue()));
				}
			}
		}

	    // Removals happen only at the current index n, so every index below n still matches the
	    // indices used in pictureSparseArray and tmpRatioList.
	    pruneLoop:
	    for (int n = pictureSizes.size() - 1; n >= 0; n--) {
	      float ratio = (float) (pictureSizes.get(n).height)/ ((float) pictureSizes.get(n).width);
	      // Anything under 900,000 pixels is dropped: 1280x720 (921,600) stays, while 1024x768
	      // (786,432) goes.
	      if (pictureSizes.get(n).height * pictureSizes.get(n).width < 900000) {
	        pictureSizes.remove(n);
	      } else {
	        for (CameraSize ps : (List<CameraSize>) confSizes) {
	          if (pictureSizes.get(n).height == ps.height && pictureSizes.get(n).width == ps.width) {
	            // After this removal, index n refers to a different element, so the rest of this
	            // pass is skipped.
	            pictureSizes.remove(n);
	            if (tmpRatioList.contains(n)) {
	            	tmpRatioList.remove(tmpRatioList.indexOf(n));
	            }
	            continue pruneLoop;
	          }
	        }
	        // Two neighbours may both have usable ratios within 0.1 of each other and the same
	        // rounded megapixels. The smaller one, at n, is then dropped; for example, 2560x1920
	        // goes next to 2592x1944, both 5.
	        if (n - 1 >= 0) {
	        	
	          megapixels = pictureSizes.get(n).height * pictureSizes.get(n).width;
	          megapixels = (megapixels / 10000 + 50) / 100;

	          float neighbourRatio = (float) (pictureSizes.get(n - 1).height)/ ((float) pictureSizes.get(n - 1).width);

	          neighbourMegapixels = pictureSizes.get(n - 1).height * pictureSizes.get(n - 1).width;
	          neighbourMegapixels = (neighbourMegapixels / 10000 + 50) / 100;

	          if ((preRatioMap.containsKey(ratio) || pictureSparseArray.indexOfKey(n) >= 0) 
	        		  && (preRatioMap.containsKey(neighbourRatio) || pictureSparseArray.indexOfKey(n - 1) >= 0) 
	        		  && Math.abs(neighbourRatio - ratio) < 0.1 && (neighbourMegapixels == megapixels)) 
	          {
	            pictureSizes.remove(n);
	            if (tmpRatioList.contains(n)) {
	            	tmpRatioList.remove(tmpRatioList.indexOf(n));
	            }
	            continue;
	          }
	        }
	        // A kept size maps to its preview index through its near-match ratio if one was
	        // recorded, otherwise through its exact ratio; a size with neither is removed.
	        if (preRatioMap.containsKey(ratio) || pictureSparseArray.indexOfKey(n) >= 0) {
	          if (pictureSparseArray.indexOfKey(n) >= 0) {
	            sizeIndexMap.put(pictureSizes.get(n), preRatioMap.get(pictureSparseArray.get(n)));
	          } else {
	            sizeIndexMap.put(pictureSizes.get(n), preRatioMap.get(ratio));
	          }
	        } else {
	          pictureSizes.remove(n);
	        }
	      }
	    }


	    float ratio;
	    // Going up in size, a size becomes the best if its ratio is within 0.1 of ratioCompare and
	    // not below it, unless it has less area than the current best. For example, with 720x1280,
	    // 1280x720 passes because 0.5625 * 1280 = 720.
	    for (int n = pictureSizes.size() - 1; n >= 0; n--) {
	      ratio = (float) (pictureSizes.get(n).height)/ ((float) pictureSizes.get(n).width);
	      if (Math.abs(ratio - ratioCompare) < 0.1) {
	        if (ratio * heightCompare >= widthCompare) {
	          if (bestSizeIndex != -1 
	        		  && (pictureSizes.get(n).height * pictureSizes.get(n).width) < 
	        		  (pictureSizes.get(bestSizeIndex).height * pictureSizes.get(bestSizeIndex).width)) {
	            continue;
	          }
	          bestSizeIndex = n;
	          // Stored without saving, so the index reaches preferences only with a later saving
	          // call.
	          if(needsSizeReset)
	          {
	        	  putSetting(rawSaveSizeKey, n, false);
	          }
	        }
	      }
	    }

	    // On phones not marked adaptive, a pending default with more than two sizes left becomes
	    // index 1, the second-largest size, overriding the choice above.
	    if(PhoneProperty.instance().isAdaptive() == false)
	    {
		    if (pictureSizes.size() > 2) {
		        if(needsSizeReset)
			    {
		        	putSetting(rawSaveSizeKey, 1, false);
			    }
		      }
	    }
	    
	    // Cleared even if no size qualified; only a reset, or a load that finds no stored size,
	    // sets it again.
	    needsSizeReset = false;
	}
}
