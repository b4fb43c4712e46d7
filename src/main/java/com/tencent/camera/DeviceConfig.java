/*
 * Builds and restores the camera's per-device settings on the PhoneProperty singleton, drawing on
 * bundled XML assets, hardware probes and a private SharedPreferences file named
 * deviceConfig_Preference. initDeviceConfig registers the key-to-type map and maps the device
 * model to a type tag. Depending on isAdaptive, it then either copies that tag's XML attributes
 * into the property and the preferences, or records a partial manufacturer/model match. Last, it
 * runs hardware heuristics once per app version. Values reach PhoneProperty through reflection,
 * and each key's registered type picks the setter and getter signature. loadSavedProperties
 * replays the stored preferences on later starts, and both entry points must register the types
 * first, because unregistered keys are ignored.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.tencent.camera.crypto.EncryptedStreamReader;
import com.tencent.camera.tool.AppReferenceCache;

/**
 * Every member is static, so the probe caches, the type map and the PhoneProperty singleton it
 * writes to are shared by all callers in the process.
 */
public class DeviceConfig {

    private static final String TAG = DeviceConfig.class.getSimpleName();
    
    /**
     * Maximum CPU frequency, read once from sysfs. 0 means it has not been read yet. 1 records a
     * failed read and stops later calls from retrying, because any value above 0 is returned
     * straight from the cache.
     */
    private static long cachedCpuMaxFreq = 0L;
    /**
     * Core count parsed from /proc/cpuinfo. It stays 0 and is re-read on the next call when no
     * line matched.
     */
    private static int cachedCpuCount = 0;
    /**
     * Total size of the data partition in MB, filled on first use. Because the statistics never
     * report 0 blocks for a mounted partition, the value is computed at most once.
     */
    private static long cachedTotalMemoryMb = 0L;

	// 打开该开关以从加密的资产中读取配置
	private static final Boolean useEncryptedAssets = true;

	
	// 下面是属性列表和对应的类型
	private static final Integer TYPE_BOOLEAN = 30001;
	private static final Integer TYPE_STRING = 30002;
	private static final Integer TYPE_INT = 30003;
	private static final Integer TYPE_FLOAT = 30004;
	/**
	 * Maps each property key to one of the four type codes. Only keys present here are read from
	 * XML attributes or replayed from preferences, and the type decides which preference getter is
	 * used and which reflective setter signature is looked up.
	 */
	private static Map propertyTypes = new HashMap(156);
	/**
	 * Fills propertyTypes. Repeated calls put the same pairs again and leave the map unchanged, so
	 * both initDeviceConfig and loadSavedProperties can call it.
	 */
	private static void registerPropertyTypes() {
		propertyTypes.put("restrictPreviewData", TYPE_BOOLEAN);
		propertyTypes.put("useFrontMetering_NoFaceDetect", TYPE_BOOLEAN);
		propertyTypes.put("supportAutoFocus", TYPE_BOOLEAN);
		propertyTypes.put("openFlashMode", TYPE_BOOLEAN);
		propertyTypes.put("closeFrontFilter", TYPE_BOOLEAN);
		propertyTypes.put("delayDisplayGSLView", TYPE_BOOLEAN);
		propertyTypes.put("previewOritationNegative90", TYPE_BOOLEAN);
		propertyTypes.put("closeAutoFocusBeforeRelease", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraReverseOritationWithFilter", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraChangeOritationNoFilter", TYPE_BOOLEAN);
		propertyTypes.put("pictureTakenRotate_MX", TYPE_BOOLEAN);
		propertyTypes.put("pictureTakenRotate90_M9", TYPE_BOOLEAN);
		propertyTypes.put("zoomSupport", TYPE_BOOLEAN);
		propertyTypes.put("equalPicAndPreviewSize", TYPE_BOOLEAN);
		propertyTypes.put("clearPreviewCallback", TYPE_BOOLEAN);
		propertyTypes.put("useOriginalCamera", TYPE_BOOLEAN);
		propertyTypes.put("useLargePreviewDiff", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraAdjust_U9200", TYPE_BOOLEAN);
		propertyTypes.put("playShutterBySoundPool", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraReverseOritationAbove4", TYPE_BOOLEAN);
		propertyTypes.put("backCameraReverseOritationAbove4", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraCloseFlash", TYPE_BOOLEAN);
		propertyTypes.put("moto22SupportFrontCamera", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraAdjust_me860_22", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraAdjust_me860_23", TYPE_BOOLEAN);
		propertyTypes.put("pictureTakenRotate90_moto_22", TYPE_BOOLEAN);
		propertyTypes.put("useSystemSound", TYPE_BOOLEAN);
		propertyTypes.put("useMediaSound", TYPE_BOOLEAN);
		propertyTypes.put("useRingSound", TYPE_BOOLEAN);
		propertyTypes.put("useOrignialAlways", TYPE_BOOLEAN);		
		propertyTypes.put("useEpsilon", TYPE_BOOLEAN);
		propertyTypes.put("degradeVersion4", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraPreviewRotate90", TYPE_BOOLEAN);
		propertyTypes.put("gpuTexture2DLitter12", TYPE_BOOLEAN);
		propertyTypes.put("gpuWorkaroundForTU880", TYPE_BOOLEAN);
		propertyTypes.put("blueScreen", TYPE_BOOLEAN);
		propertyTypes.put("useCPUDecodeYUV", TYPE_BOOLEAN);
		propertyTypes.put("notCancelFocus", TYPE_BOOLEAN);
		propertyTypes.put("frontCameraEnabled", TYPE_BOOLEAN);
		propertyTypes.put("frontPreviewSize", TYPE_STRING);
		propertyTypes.put("enabledTouchPictureTips", TYPE_BOOLEAN);
		propertyTypes.put("notUseSurfaceTexture", TYPE_BOOLEAN);
		propertyTypes.put("hasFaceDetection", TYPE_BOOLEAN);		
		propertyTypes.put("frontNeedToFlip", TYPE_BOOLEAN);		
		propertyTypes.put("frontPreviewOrientation23", TYPE_INT);
		propertyTypes.put("previewOrientation23", TYPE_INT);
		propertyTypes.put("cancelAutoFocusAfterTaptoFocus", TYPE_BOOLEAN);
		propertyTypes.put("highCapabilityGPU", TYPE_BOOLEAN);
		propertyTypes.put("useCopySurfaceTexture", TYPE_BOOLEAN);
		propertyTypes.put("ignorePicSize", TYPE_STRING);
		propertyTypes.put("backPreviewSize", TYPE_STRING);
		propertyTypes.put("noFrontCamera", TYPE_BOOLEAN);
		propertyTypes.put("forceAreaFocus", TYPE_BOOLEAN);

		propertyTypes.put("adjustOrientation_0", TYPE_INT);
		propertyTypes.put("adjustOrientation_90", TYPE_INT);
		propertyTypes.put("adjustOrientation_180", TYPE_INT);
		propertyTypes.put("adjustOrientation_270", TYPE_INT);
		
		propertyTypes.put("backPhotoRotateDegree_40_0", TYPE_INT);
		propertyTypes.put("backPhotoRotateDegree_40_90", TYPE_INT);
		propertyTypes.put("backPhotoRotateDegree_40_180", TYPE_INT);
		propertyTypes.put("backPhotoRotateDegree_40_270", TYPE_INT);

		propertyTypes.put("frontPhotoRotateDegree_40_0", TYPE_INT);
		propertyTypes.put("frontPhotoRotateDegree_40_90", TYPE_INT);
		propertyTypes.put("frontPhotoRotateDegree_40_180", TYPE_INT);
		propertyTypes.put("frontPhotoRotateDegree_40_270", TYPE_INT);

		propertyTypes.put("backPhotoRotateDegree_23_0", TYPE_INT);
		propertyTypes.put("backPhotoRotateDegree_23_90", TYPE_INT);
		propertyTypes.put("backPhotoRotateDegree_23_180", TYPE_INT);
		propertyTypes.put("backPhotoRotateDegree_23_270", TYPE_INT);

		propertyTypes.put("frontPhotoRotateDegree_23_0", TYPE_INT);
		propertyTypes.put("frontPhotoRotateDegree_23_90", TYPE_INT);
		propertyTypes.put("frontPhotoRotateDegree_23_180", TYPE_INT);
		propertyTypes.put("frontPhotoRotateDegree_23_270", TYPE_INT);
		propertyTypes.put("frontNeedFlip", TYPE_BOOLEAN);
		propertyTypes.put("s3Focus", TYPE_BOOLEAN);
		propertyTypes.put("unsupportGles20", TYPE_BOOLEAN);
		propertyTypes.put("useCpuAddFrame", TYPE_BOOLEAN);
		propertyTypes.put("needResetSound", TYPE_BOOLEAN);
		propertyTypes.put("delayStartPreview", TYPE_BOOLEAN);
		propertyTypes.put("startPreviewSync", TYPE_BOOLEAN);
		propertyTypes.put("disenableCancelAutoFocus", TYPE_BOOLEAN);
		propertyTypes.put("forceExpandPreview", TYPE_BOOLEAN);

		propertyTypes.put("useMetering", TYPE_BOOLEAN);
		propertyTypes.put("useMetering_Exposure", TYPE_BOOLEAN);
		propertyTypes.put("useMetering_ScreenLight", TYPE_BOOLEAN);
		propertyTypes.put("useMetering_ISO", TYPE_BOOLEAN);
		propertyTypes.put("useMetering_Width", TYPE_INT);
		propertyTypes.put("useMetering_ExposureRatio", TYPE_FLOAT);
		propertyTypes.put("useFrontMetering_ExposureRatio", TYPE_FLOAT);
		propertyTypes.put("useMetering_EXPOSURECOMPENSATIONSTEP", TYPE_BOOLEAN);
		propertyTypes.put("useMetering_SetParametersDelay", TYPE_BOOLEAN);
		propertyTypes.put("focusRecoverTime", TYPE_INT);
		propertyTypes.put("useFrontMetering", TYPE_BOOLEAN);
		propertyTypes.put("useFrontMetering_NoFaceDetect", TYPE_BOOLEAN);
		propertyTypes.put("useFrontMetering_Interval", TYPE_INT);
		propertyTypes.put("onlyRenderInonDrawFrame", TYPE_BOOLEAN);
		propertyTypes.put("useBitmapTexureInVideo", TYPE_BOOLEAN);
		propertyTypes.put("openFrontFacingCamera", TYPE_BOOLEAN);
		propertyTypes.put("camcorderProfileHightValue", TYPE_STRING);
		propertyTypes.put("needStartPreviewCamcorder", TYPE_BOOLEAN);
		propertyTypes.put("supportTypeSdkApi", TYPE_STRING);
		propertyTypes.put("useSurfaceViewVideo", TYPE_BOOLEAN);
		propertyTypes.put("needMoreCameraParameter", TYPE_BOOLEAN);
		propertyTypes.put("degradeTo23Focus", TYPE_BOOLEAN);
		propertyTypes.put("needStartPreviewWhenSurfaceChange", TYPE_BOOLEAN);
		propertyTypes.put("camcorderProfileHightValue15", TYPE_STRING);
		propertyTypes.put("supportZoomAtVideo", TYPE_BOOLEAN);
		propertyTypes.put("supportZoomAtVideoGingerbread", TYPE_BOOLEAN);
		propertyTypes.put("videoSwitchForBAdapter", TYPE_BOOLEAN);
		propertyTypes.put("camcorderProfileHightValueGingerbread", TYPE_STRING);
		propertyTypes.put("needStartPreviewWhenStop", TYPE_BOOLEAN);
		propertyTypes.put("faceBeautyType", TYPE_INT);
		propertyTypes.put("videoSwitchForAAdapter", TYPE_BOOLEAN);
		propertyTypes.put("videoSwitchClose", TYPE_BOOLEAN);
		propertyTypes.put("videoUseOurPreviewSize", TYPE_STRING);
		propertyTypes.put("resetFlashModeAfterTakePic", TYPE_BOOLEAN);
		propertyTypes.put("frontVideoRotateDegree_40_0", TYPE_INT);
		propertyTypes.put("frontVideoRotateDegree_40_180", TYPE_INT);
		propertyTypes.put("frontVideoRotateDegree_40_90", TYPE_INT);
		propertyTypes.put("frontVideoRotateDegree_40_270", TYPE_INT);
		propertyTypes.put("cameraUseOurFilterList", TYPE_BOOLEAN);
		propertyTypes.put("resetFlashMode", TYPE_BOOLEAN);
		propertyTypes.put("closeSomeFilter", TYPE_BOOLEAN);
		propertyTypes.put("closeCameraFlashTorch", TYPE_BOOLEAN);
		propertyTypes.put("videoFrontUseOurPreviewSize", TYPE_STRING);
		propertyTypes.put("supportZoomAtVideoRecording", TYPE_STRING);
		propertyTypes.put("videoUseOurPreviewSizeAll", TYPE_STRING);
		propertyTypes.put("closeCameraFlashTorchAndOn", TYPE_BOOLEAN);
		propertyTypes.put("sceneModeNight", TYPE_BOOLEAN);
		propertyTypes.put("smallPicture", TYPE_BOOLEAN);
		propertyTypes.put("enableExposure", TYPE_BOOLEAN);
		propertyTypes.put("enableGPUThread", TYPE_BOOLEAN);
		propertyTypes.put("notUseSurfaceTexture_42", TYPE_BOOLEAN);
		propertyTypes.put("maxExposureCompensation", TYPE_INT);
		propertyTypes.put("enableOriginalFilter", TYPE_BOOLEAN);
		propertyTypes.put("disPlayBeforeStartPreview", TYPE_BOOLEAN);	
		propertyTypes.put("closeCPUFilter", TYPE_BOOLEAN);
		propertyTypes.put("camcorderProfileFrontValue15", TYPE_STRING);
		propertyTypes.put("closeFaceBeautyLightPouchAndRemoveMoles", TYPE_BOOLEAN);
		propertyTypes.put("releaseCameraDelay", TYPE_BOOLEAN);
		propertyTypes.put("cannotReuseFrameBuffer", TYPE_BOOLEAN);
		
		propertyTypes.put("keepScreenPicSize", TYPE_BOOLEAN);
		propertyTypes.put("alwaysWaitingPictrueSaved", TYPE_BOOLEAN);
		propertyTypes.put("resizeForPreviewAspectRatioFront", TYPE_STRING); 
		propertyTypes.put("setVideoSizeFront", TYPE_STRING);
		propertyTypes.put("useSystemCamera", TYPE_BOOLEAN);
		propertyTypes.put("delayFrameCount", TYPE_INT);
		propertyTypes.put("closedFilters", TYPE_STRING);

		propertyTypes.put("useSmidDecodeJpeg", TYPE_BOOLEAN);
		propertyTypes.put("useLensFilterFirstInPhotoEditor", TYPE_BOOLEAN);
        propertyTypes.put("enableExposureFront", TYPE_BOOLEAN);
        propertyTypes.put("zoomSupportFront", TYPE_BOOLEAN);
		propertyTypes.put("addPicSize", TYPE_STRING);

		propertyTypes.put("frontPreviewOrientation40", TYPE_INT);
        propertyTypes.put("support9100g", TYPE_BOOLEAN);
        propertyTypes.put("nightModuleUseNightFilter", TYPE_BOOLEAN);
        propertyTypes.put("useSmallerPicForLongTimeFilter", TYPE_BOOLEAN);

        propertyTypes.put("closeFaceCompare", TYPE_BOOLEAN);
        propertyTypes.put("hdrFilterProcessLargePic", TYPE_BOOLEAN);
        propertyTypes.put("supportScreenBrightness", TYPE_BOOLEAN);
		propertyTypes.put("openOrientationCorrectBelow14", TYPE_BOOLEAN);
		propertyTypes.put("cannotRepeatSetPreviewDisplay", TYPE_BOOLEAN);
		propertyTypes.put("supportFlash", TYPE_BOOLEAN);
		
		propertyTypes.put("supportSilence", TYPE_BOOLEAN);
		propertyTypes.put("showFlashInformation", TYPE_BOOLEAN);
		propertyTypes.put("needSetVideoQualityLow", TYPE_BOOLEAN);
		propertyTypes.put("needStartPreviewAsyncStopPreview", TYPE_BOOLEAN);
		propertyTypes.put("needVideoPreviewSizeRecorderAndParamSame", TYPE_BOOLEAN);
        propertyTypes.put("delayNormalPicTaken", TYPE_BOOLEAN);
        propertyTypes.put("useMacroFocus", TYPE_BOOLEAN);
	}
	
	/**
	 * Lets a caller register an extra key at runtime. It must be called before the XML is applied
	 * or preferences are replayed, or that key is skipped.
	 */
	private static void putPropertyType(String key, Integer type) {
		propertyTypes.put(key,type);
	}
	
	/**
	 * Setter names come from PhoneProperty rather than from buildAccessorName, so setter and
	 * getter naming are independent.
	 */
	private static String getPhonePropertyMethod(String propertyName) {
		return PhoneProperty.instance().getPhonePropertyMethod(propertyName);
	}
	
	/**
	 * Runs only when the property is not adaptive, and in every branch it writes closeFrontFilter
	 * to both the property and the preferences. The arguments are only multiplied, so their order
	 * does not matter. On API 14+, a 720x1280 screen (921600 px > 153600) with 1024 MB and a
	 * 1200000 kHz CPU keeps the front filter. A 320x480 screen fails the strict greater-than test
	 * and also turns on notUseSurfaceTexture.
	 */
	public static void applyFrontFilterConfig(int width, int height, Context context) {
		if(!PhoneProperty.instance().isAdaptive()) {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Frequencies are in kHz, as sysfs reports them, so 800000 is 800 MHz. A failed
				// frequency read caches 1, which fails this test.
				if(width*height > 320*480 && getTotalMemoryMb() >= 512 && getCpuMaxFreq() >= 800000) {
					PhoneProperty.instance().setCloseFrontFilter(false);
					savePreferenceString(context, "closeFrontFilter", "false");
				} else {
					PhoneProperty.instance().setCloseFrontFilter(true);
					PhoneProperty.instance().setNotUseSurfaceTexture(true);
					savePreferenceString(context, "notUseSurfaceTexture", "true");                                
					savePreferenceString(context, "closeFrontFilter", "true");
				}
			} else {
				PhoneProperty.instance().setCloseFrontFilter(true);                
				savePreferenceString(context, "closeFrontFilter", "true");
			}
		}
	}
	
	/**
	 * Only ever switches the night filter off. A 1080x1920 portrait display (1920 > 1280) disables
	 * it, and a 720x1280 one leaves the current value alone.
	 */
	public static void applyNightFilterConfig(Context context) {
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		if(screenHeight > 1280) {
			PhoneProperty.instance().setNightModuleUseNightFilter(false);
			savePreferenceString(context, "nightModuleUseNightFilter", "false");
		}
	}

	/**
	 * getCpuCoreCount can return 0 when /proc/cpuinfo had no matching line. That is not equal to
	 * 1, so such a device is judged by storage size alone here.
	 */
	public static void applyPictureWaitConfig(Context context) {
		if(getTotalMemoryMb() < 1000 || getCpuCoreCount() == 1) {
			PhoneProperty.instance().setAlwaysWaitingPictrueSaved(true);
			savePreferenceString(context, "alwaysWaitingPictrueSaved", "true");
		}
	}

	/**
	 * Any one weak metric disables the original filter. Unlike applyPictureWaitConfig, a core
	 * count of 0 counts as weak here because the test is <= 1.
	 */
	public static void applyOriginalFilterConfig(int width, int height, Context context) {
		if(width*height <= 320*480 || getTotalMemoryMb() < 512 || getCpuMaxFreq() < 800000 || getCpuCoreCount() <= 1) {
			PhoneProperty.instance().setEnableOriginalFilter(false);
			savePreferenceString(context, "enableOriginalFilter", "false");
		}
	}

	/**
	 * A single core is tolerated only at 1.5 GHz or more. For example, 1 core at 1400000 kHz with
	 * 1024 MB closes the CPU filter, while 2 cores at the same speed do not.
	 */
	public static void applyCpuFilterConfig(Context context) {
		if(getTotalMemoryMb() < 512 || (getCpuCoreCount() <= 1 && getCpuMaxFreq() < 1500000)) {
			PhoneProperty.instance().setCloseCPUFilter(true);
			savePreferenceString(context, "closeCPUFilter", "true");
		}
	}

	/**
	 * All three thresholds must pass: more than 1000 MB, at least 2 cores and at least 1.2 GHz. A
	 * device that fails keeps whatever value the XML or an earlier run set.
	 */
	public static void applyHdrFilterConfig(Context context) {
		if(getTotalMemoryMb() > 1000 && getCpuCoreCount() >= 2 && getCpuMaxFreq() >= 1200000) {
			PhoneProperty.instance().setHdrFilterProcessLargePic(true);
			savePreferenceString(context, "hdrFilterProcessLargePic", "true");
		}
	}

    public static void initDeviceConfig(Context context) 
    {
		// Must come first: applyXmlProperties iterates this map, and an empty map would apply no
		// XML attribute at all.
		registerPropertyTypes();
		
        //根据型号检测设备类型
        detectDeviceType(context, PhoneProperty.MODEL);
		
		// 检测自适应XML并更新它们
		if(PhoneProperty.instance().isAdaptive()) {
			// The device type set just above is what this lookup matches on. With no model match
			// the type is null and this call returns without changes.
			loadDeviceTypeFromXml(context);
		} else {
			// Any closeFrontFilter=false written here is overwritten if the screen heuristics run
			// afterwards and the property is still not adaptive, because applyFrontFilterConfig
			// writes that key in every branch.
			matchPartFromXml(context, PhoneProperty.MANUFACTURER, PhoneProperty.MODEL);
		}
		if(!PhoneProperty.instance().isAdaptive()) {
			clearCamerademonUsed(context);
		}
        // Must run before the flag and version are saved below, because applyScreenConfig reads
        // them to decide whether to run. Saving them first would skip the heuristics even on a
        // fresh install.
        applyScreenConfig(context);
        
        // 保存开关
        SharedPreferences preference = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        // Writing deviceconfig_saved and the current version makes applyScreenConfig skip its
        // heuristics on later calls until the app version changes.
        Editor editor = preference.edit();
        editor.putBoolean("deviceconfig_saved", true);
        editor.putString("app_version_new", DeviceConfig.getAppVersion(context));
        // 保存设备类型
        editor.putString("devicetype", PhoneProperty.instance().getDeviceType());
        editor.commit();
    }

	/**
	 * Runs the hardware heuristics only on the first run or after an app update. Each heuristic
	 * writes its result into both PhoneProperty and the preferences, so loadSavedProperties can
	 * restore it later.
	 */
	private static void applyScreenConfig(Context context) {
		SharedPreferences preference = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
		boolean isConfigSaved = preference.getBoolean("deviceconfig_saved", false);
		// With nothing stored, the default "1.0" is compared. getAppVersion returns "" on failure,
		// so a failed lookup also counts as a version change.
		boolean isVersionSame = preference.getString("app_version_new", "1.0").equals(DeviceConfig.getAppVersion(context));

		if(!isConfigSaved || !isVersionSame) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			applyFrontFilterConfig(dm.heightPixels, dm.widthPixels, context);
			applyOriginalFilterConfig(dm.heightPixels, dm.widthPixels, context);
			applySmallPictureConfig(context);
			applyCpuFilterConfig(context);
            applyPictureWaitConfig(context);
            applyNightFilterConfig(context);
            applyHdrFilterConfig(context);
		}
	}

    /**
     * Finds each start tag whose name equals the detected device type and applies the registered
     * attributes on it. Changed values go into one editor, which is committed once at the end.
     */
    public static void loadDeviceTypeFromXml(Context context) {
        
        PhoneProperty property = PhoneProperty.instance();
        // Without a detected type there is nothing to match, so no XML is read and nothing is
        // committed.
        if(property.getDeviceType() == null)
        {
            return;
        }
        
        SharedPreferences preference = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        
        // 获取设备配置XML
        String deviceTypeXmlContent = null;
        try {

			// With useEncryptedAssets set to true, the encrypted asset is decrypted and its bytes
			// are turned into a String using the platform default charset. The plain-asset branch
			// is not taken.
			if(!useEncryptedAssets) {
				// 读取未加密的资产文件
				InputStream ins = null;
	            try {
	                ins = context.getAssets().open("devicetype.xml");
	                deviceTypeXmlContent = readStream(ins);
	            } catch (IOException e) {
	                e.printStackTrace();
	            } finally {
	            	AppReferenceCache.closeStream(ins);
	            }
			} else {
				// 读取加密的资产文件并解密
				deviceTypeXmlContent = new String(EncryptedStreamReader.decryptStream(context.getAssets().open("encrypt_devicetype.xml")));
			}
			
            // 读取XML文件
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // The whole document is held in memory as a String, and the parser reads it through a
            // StringReader.
            parser.setInput(new StringReader(deviceTypeXmlContent));

            // 获取事件类型
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                        
                    // More than one tag may carry the device type's name. Each one is applied in
                    // document order, and a later tag can override an earlier one.
                    case XmlPullParser.START_TAG:
                        // 获取元素名称
                        String tag = parser.getName();                        

                        // 仅查找匹配的名称
                        if(property.getDeviceType().equals(tag))
                        {
                            // 应用所有属性
                            applyXmlProperties(parser, editor, property);
                        }
                        break;
                        
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
            
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }     
        // Commits even after a parse or IO error, so properties applied before the failure are
        // still persisted.
        editor.commit();
    }
    
    
    /**
     * Restores what earlier runs stored: the device type, the partial-match flag and every
     * registered property. The types must be registered first, or applySavedPreference finds no
     * type and skips each key.
     */
    public static void loadSavedProperties(Context context)
    {
        // 注册属性类型
        registerPropertyTypes();
        
        SharedPreferences preference = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        PhoneProperty property = PhoneProperty.instance();
        
        // 将设备类型设置为属性
        property.setDeviceType(preference.getString("devicetype", null));
		
		// 设置部分匹配标志
		if(preference.getString("partMatch", null) != null) {
			// partMatch is stored as the string "true". Only that exact text sets the flag to
			// true, and a missing key leaves the property unchanged.
			property.setPartMatch(preference.getString("partMatch", null).equals("true"));
		}
        
        // 重复使用保存的属性
        applySavedPreferences(preference, property);
    }

	
	/**
	 * Replays every stored entry. Keys with no registered type, such as devicetype, partMatch,
	 * deviceconfig_saved, app_version_new, camera_start_flag and camerademons_used, are passed
	 * along but ignored.
	 */
	static void applySavedPreferences(SharedPreferences preference, PhoneProperty property) {
		// 遍历所有保存的设置
        try {
            // An exception escaping applySavedPreference, for example from reading a key with the
            // wrong getter, lands in the catch below and ends the loop for every remaining key.
            Map<String, ?> saved = preference.getAll();
            for(String k : saved.keySet()) {
                applySavedPreference(k, preference, property);
            }
        } catch (Exception e) {}
	}
	
	/**
	 * Reads one stored value with the getter its registered type implies and pushes it into the
	 * property through reflection.
	 */
	static void applySavedPreference(String key, SharedPreferences preference, PhoneProperty property) {
		 Integer valueType = (Integer)propertyTypes.get(key);
	
		if( valueType != null ) 
		{
			if(valueType.equals(TYPE_BOOLEAN))
			{
				// Booleans are stored as strings by savePreferenceString and applyXmlProperty, so
				// getString is used here. Only the exact text "true" sets true.
				String value = preference.getString(key, null);
				if(value != null){
					try {
						setPropertyValue(property, key, value.equals("true"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if(valueType.equals(TYPE_STRING))
			{
				String value = preference.getString(key, null);
				if(value != null){
					try {
						setPropertyValue(property, key, value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if(valueType.equals(TYPE_INT))
			{
				// A stored 0 cannot be told apart from a missing key, so a value of 0 is never
				// replayed and the property keeps its default.
				Integer value = preference.getInt(key, 0);
				if(value != 0){
					try {
						setPropertyValue(property, key, value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if(valueType.equals(TYPE_FLOAT))
			{
				// As with ints, a stored 0.0 is never replayed. setPropertyValue swallows its
				// reflective errors itself, so the catch here covers only parse errors.
				Float value = preference.getFloat(key, 0.0f);
				if(value != 0){
					try {
						setPropertyValue(property, key, value);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	
	/**
	 * Sets the partial-match flag when a tag name occurs inside the manufacturer string and one of
	 * the tag's comma-separated model entries occurs inside the model. The flag is only ever set
	 * to true here, never cleared.
	 */
	public static void matchPartFromXml(Context context, String manufacturer,String model) {
		
		PhoneProperty property = PhoneProperty.instance();

		String partMatchXmlContents = null;
		try {

			if(!useEncryptedAssets) {
				InputStream ins = null;
				try {
					ins = context.getAssets().open("partmatch.xml");
					partMatchXmlContents = readStream(ins); //把文件内容转换成String类型
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					AppReferenceCache.closeStream(ins);
				}
			} else {
				partMatchXmlContents = new String(EncryptedStreamReader.decryptStream(context.getAssets().open("encrypt_partmatch.xml")));
			}
			
			XmlPullParser parser = XmlPullParserFactory
					.newInstance().newPullParser();
			parser.setInput(new StringReader(partMatchXmlContents));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					// All matching is by substring. For example, manufacturer "ABC_Corp" matches
					// tag "ABC". A tag without a model attribute never matches.
					if((manufacturer.contains(tag)) && parser.getAttributeValue(null, "model") != null) {
						String modelAttr = parser.getAttributeValue(null, "model");
						if(modelAttr.contains(",")) {
							String[] models = modelAttr.split(",");
							// Splits the attribute on commas. For example, model "X2 Pro" matches
							// the attribute "X1,X2" through its entry "X2". Entries are not
							// trimmed, so " X2" with a leading space would not match.
							for(int i = 0; i < models.length; i ++) {
								if(model.contains(models[i]))
									property.setPartMatch(true);
							}
						}
						else {
							if(model.contains(modelAttr))
								property.setPartMatch(true);
						}
					}
					break;				
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The flag is persisted for loadSavedProperties. closeFrontFilter=false goes only to the
		// preferences here, not to the property, and so takes effect when the preferences are
		// replayed.
		if (property.isPartMatch()) {
			SharedPreferences preference = context.getSharedPreferences(
					"deviceConfig_Preference", 0);
			Editor editor = preference.edit();
			editor.putString("partMatch", "true");
			editor.commit();
			savePreferenceString(context, "closeFrontFilter", "false");
		}
	}


	/**
	 * Maps the model to a device type: the first start tag whose model attribute matches becomes
	 * the type. Any other outcome, including an unreadable asset or a parse error, leaves the type
	 * null.
	 */
	public static void detectDeviceType(Context context, String model) {
		
		// 获取设备配置XML
		InputStream ins = null;
		String xmlContent = null;
		PhoneProperty property = PhoneProperty.instance();
		try {

			if(!useEncryptedAssets) {
				try {
					ins = context.getAssets().open("model.xml");
					xmlContent = readStream(ins);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					AppReferenceCache.closeStream(ins);
				}
			} else {
				xmlContent = new String(EncryptedStreamReader.decryptStream(context.getAssets().open("encrypt_model.xml")));
			}
			
			XmlPullParser parser = XmlPullParserFactory
					.newInstance().newPullParser();
			parser.setInput(new StringReader(xmlContent));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					// Only tags with a model attribute are candidates, and the tag's own name, not
					// the attribute, becomes the device type.
					if (parser.getAttributeValue(null, "model") != null) {
						String modelAttr = parser.getAttributeValue(null,
								"model");
						if (modelAttr.contains(",")) {
							String[] models = modelAttr.split(",");
							for (int i = 0; i < models.length; i++) {
								if (model.contains(models[i])) {
									property.setDeviceType(tag);
									// Returning here skips the setDeviceType(null) at the end, so
									// the earliest matching tag in the document wins. For example,
									// model "ABC-X100" against "X100,X200" picks that tag.
									return;
								}
							}
						} else {
							if (model.contains(modelAttr)) {
								property.setDeviceType(tag);
								return;
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when no tag matched or parsing failed. The type is reset so that
		// loadDeviceTypeFromXml bails out and initDeviceConfig saves a null device type.
		property.setDeviceType(null);
	}	


    /**
     * 使用流并将其作为字符串返回，Converts a stream to a String.
     * @param ins
     * @return
     */
    private static String readStream(InputStream ins) {
        // Copies the stream byte by byte and decodes it with the platform default charset. On an
        // IOException, the bytes read so far are dropped and "" is returned.
        String retStr = "";
        try {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int b = ins.read();
            while (b != -1) {
                buffer.write(b);
                b = ins.read();
            }
            retStr = buffer.toString();
        } catch (IOException e) {

        }
        return retStr;
    }

    /**
     * 获取设备型号，Gets the model name of the device.
     * @return
     */
    public static String getModelName() {
        // Spaces become underscores, for example "Ab Cd" becomes "Ab_Cd". A null or empty model is
        // returned unchanged.
        String modelName = Build.MODEL;
        if(!TextUtils.isEmpty(modelName)) {
            modelName = modelName.replace(" ","_");
        }
        return modelName;
    }

    /**
     * 获取当前应用程序版本名，Gets current application's version name.
     * @param context
     * @return the version name
     */
    public static String getAppVersion(Context context) {
        // Returns "" on a missing or empty version name and on any exception, so callers always
        // get a non-null String.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {}
        return versionName;
    }
    
    /**
     * 获取设备的SDK版本，Gets the SDK version on the device.
     * @return
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        return sdkVersion;
    }

    /**
     * 获取设备制造商名称，Gets the device manufacturer's name.
     * @return
     */
    public static String getManufacturerName() {
        // replaceAll takes a regex, but a single space is matched literally, so the result equals
        // getModelName's treatment. A null or empty name is returned as is.
        String manufacturerName = Build.MANUFACTURER;
        if(!TextUtils.isEmpty(manufacturerName)) {
            manufacturerName = manufacturerName.replaceAll(" ","_");
        }
        return manufacturerName;
    }    

    /**
     * 获取CPU最大频率，Get maximum freq. of the CPU.
     * @return
     */
    public static long getCpuMaxFreq() {
        // Spawns cat on cpu0's cpuinfo_max_freq and parses the trimmed output as a long. For
        // example, "1512000" becomes 1512000 kHz. Both empty output and unparsable output cache 1.
        if(cachedCpuMaxFreq > 0) {
            return cachedCpuMaxFreq;
        }
        String result = "";
        try {
            java.lang.Process process = null;
            String []args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder pb = new ProcessBuilder(args);
            process = pb.start();
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[24];
            // Each read appends the whole 24-byte buffer. trim() below removes the trailing NUL
            // bytes of a short read, since they are below the space character.
            while (is.read(buffer) != -1) {
                result = result + new String(buffer);
            }
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "";
        }
        result = result.trim();
        if (result == null || result.length() == 0) {
            cachedCpuMaxFreq = 1;
        } else {
            long freq;
            try {
                freq = Long.parseLong(result);
                cachedCpuMaxFreq = freq;
            } catch (NumberFormatException ex) {
                cachedCpuMaxFreq = 1;
                ex.printStackTrace();
            }
        }
        return cachedCpuMaxFreq;
    }

    /**
     * 获取设备CPU核心数，Gets the core number of CPU on the device.
     * @return
     */
    public static int getCpuCoreCount() {
        if(cachedCpuCount > 0) {
            return cachedCpuCount;
        }
        try {
            Process process = null;
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            // 创建进程构建器
            ProcessBuilder pb = new ProcessBuilder(args);
            // 启动进程
            process = pb.start();
            // 获取信息的输入流
            InputStream inputStream = process.getInputStream();
            InputStreamReader insReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(insReader);
            String line;
            boolean sawModelHeader = false;
            // Each /proc/cpuinfo line starting with lower-case "processor" counts as one core. A
            // kernel listing only the "Processor" model header counts as one core. If none match,
            // the count stays 0 and the read is repeated on the next call.
            while((line=bufferedReader.readLine())!=null) {
                if(line.startsWith("processor")) {
                    cachedCpuCount ++;
                } else if(line.startsWith("Processor")) {
                    sawModelHeader = true;
                }
            }
            if(cachedCpuCount == 0 && sawModelHeader) {
                cachedCpuCount = 1;
            }
            // 关闭读取器
            bufferedReader.close();
            insReader.close();
            inputStream.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any failure, including a failed process start, reports a single core. It is cached,
            // so the probe is not retried.
            cachedCpuCount = 1;
        }
        return cachedCpuCount;
    }
    
    /**
     * CPU是否为arm v5,第一个包含armv的行为v5则返回true,否则返回false
     * @return
     */
    static public boolean isArmV5(){
    	// The first /proc/cpuinfo line containing "armv" (any case) decides the result: true only
    	// if that line contains "armv5". End of input with no such line gives false, and so does
    	// any failure to start or read the process.
    	boolean isArmV5 = true;
		InputStream inputStream;
		InputStreamReader insReader;
		BufferedReader bufferedReader;
		try {
			Process process = null;
			String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
			// 创建进程构建器
			ProcessBuilder pb = new ProcessBuilder(args);
			// 启动进程
			process = pb.start();
			// 获取信息的输入流
			inputStream = process.getInputStream();
			insReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(insReader);
			String line;
			// A non-null line without "armv" continues. A line with "armv5" breaks with the true
			// value still set. A line with another armv version, or the end of input, falls
			// through and sets false.
			while (true) {
				line = bufferedReader.readLine();
				if (line != null) {
					if (!line.toLowerCase().contains("armv")) {
						continue;
					}
					if (line.toLowerCase().contains("armv5")) {
						break;
					}
				}
				// 没有armv信息或不是v5
				isArmV5 = false;
				break;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			// The early return leaves the readers unclosed, and it also keeps the close block
			// below from touching variables that may not have been assigned.
			return false;
		}
		try {
			// 关闭读取器
			bufferedReader.close();
			insReader.close();
			inputStream.close();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
    	return isArmV5;
    }

    /**
     * 应用小图片配置属性
     * @param context
     */
    public static void applySmallPictureConfig(Context context) {
        // Only applies when the property is not adaptive, and only ever turns small pictures on.
        // The threshold is inclusive, so exactly 512 MB qualifies.
        if(getTotalMemoryMb() <= 512 && !PhoneProperty.instance().isAdaptive()) {
            PhoneProperty.instance().setSmallPicture(true);
            savePreferenceString(context, "smallPicture", "true");
        }
    }

    /**
     * 获取数据分区的总大小(MB)
     * @return
     */
    public static long getTotalMemoryMb() {
        // Measures the data partition through StatFs, not RAM. The block size and block count are
        // multiplied as longs, so partitions over 2 GB do not overflow.
        if(cachedTotalMemoryMb > 0) {
            return cachedTotalMemoryMb;
        }
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // For example, 262144 blocks of 4096 bytes give 1073741824 bytes, which is 1024 MB after
        // the two divisions.
        cachedTotalMemoryMb = (totalBlocks * blockSize) / 1024 / 1024;
        return cachedTotalMemoryMb;
    }

    /**
     * Stored with putInt under a key that has no registered type, so loadSavedProperties never
     * replays it into the property.
     */
    public static void saveCameraStartFlag(Context context, int flag) {
        SharedPreferences pref = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putInt("camera_start_flag", flag);
        editor.commit();
    }

    //清除camerademons_used标志
    public static void clearCamerademonUsed(Context context)
    {
        // Stored as a real boolean, unlike the property flags, and not registered, so it stays out
        // of the replay into PhoneProperty.
        SharedPreferences pref = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean("camerademons_used", false);
        editor.commit();
    }

    //设置camerademons_used标志
    public static void setCamerademonUsed(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean("camerademons_used", true);
        editor.commit();
    }
    
    

    /**
     * Every property value the heuristics write goes through here as a string. Each call commits
     * synchronously, so a run of heuristics commits once per key.
     */
    public static void savePreferenceString(Context context, final String key, final String value) {
        SharedPreferences pref = context.getSharedPreferences("deviceConfig_Preference", Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
	}

    /**
     * Offers every registered key to applyXmlProperty. Attributes on the tag that have no
     * registered key are never read.
     */
    private static void applyXmlProperties(XmlPullParser parser, 
            Editor editor, PhoneProperty property) {

        // 遍历属性
		Set keys = propertyTypes.keySet();
		Iterator iterator = keys.iterator();
		while(iterator.hasNext()) {
            // 获取属性键
			String key = (String)iterator.next();
            // 为此键应用属性
			applyXmlProperty(key, parser, editor, property);
		}
    }
	
	
	/**
     * 检查XML中配置的sdk版本是否包含当前版本,为true则应用xml配置,false不应用
     * @param sdkVersions
     * @return
     */
    private static boolean isSdkVersionMatch(String [] sdkVersions) {
    	// A null or empty list means no restriction. Otherwise the current API level is mapped to
    	// a version string and compared exactly with each entry.
    	if (sdkVersions == null || sdkVersions.length == 0) {
    		return true;
    	}
    	
		String level = "";
        // For example, SDK_INT 10 maps to "2.3" and matches the list ["2.3","4.0"]. Entries are
        // not trimmed, so in "[2.3, 4.0]" the second entry " 4.0" never matches.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.FROYO:
                level = "2.2";
                break;
            case Build.VERSION_CODES.GINGERBREAD:
            case Build.VERSION_CODES.GINGERBREAD_MR1:
                level = "2.3";
                break;
            case Build.VERSION_CODES.HONEYCOMB:
                level = "3.0";
                break;
            case Build.VERSION_CODES.HONEYCOMB_MR1:
                level = "3.1";
                break;
            case Build.VERSION_CODES.HONEYCOMB_MR2:
                level = "3.2";
                break;
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                level = "4.0";
                break;
            case Build.VERSION_CODES.JELLY_BEAN:
                level = "4.1";
                break;
            case 17:
                level = "4.2";
                break;
            // API levels outside the listed cases get a level that cannot equal any non-empty
            // version, so their bracket-limited values are skipped.
            default:
                level = "";
                break;
        }

        for (String sdkVersion : sdkVersions) {
        	if (sdkVersion.equals(level)) {
        		return true;
        	}
        }
        return false;
    }

    /**
     * Reads one attribute from the current tag. An optional "[versions]" prefix limits it to those
     * SDK levels. The value is applied to the property, and written to the editor, only when it
     * differs from what the property returns now.
     */
    private static void applyXmlProperty(String key, XmlPullParser parser,
                Editor editor, PhoneProperty property) {
        
        // 读取属性值
		if(parser.getAttributeValue(null, key) != null) {
			
			// Only the raw attribute is trimmed. Text after a "]" prefix is kept as written, so
			// "[4.0] true" leaves a leading space that the comparisons below see.
			String value = parser.getAttributeValue(null, key).trim();
			
			// 检查它是否有SDK版本限制,形如[版本,版本]值

            // 检查是否以'['开头
			if(value.charAt(0) == '['){
                // 查找']'
				int indexOfClose = -1;
				indexOfClose = value.indexOf(']');
				// For example, "[2.3,4.0]true" on a "4.0" device becomes "true". If the level does
				// not match, the attribute is skipped entirely. A "[" with no "]" leaves the value
				// unchanged, brackets included.
				if(indexOfClose > 0){
                    // 拆分支持的SDK版本
                    String [] sdkLimitationSet = value.substring(1, indexOfClose).split(",");
                    if(!isSdkVersionMatch(sdkLimitationSet)){
                        // 不适用时跳过
                        return;
                    }
                    else {
                        // 适用时去掉SDK限制部分,只保留值
                        value = value.substring(indexOfClose + 1);
                    }
				}
			}

	        // 获取此属性的类型
			Integer type = (Integer)propertyTypes.get(key);
	
			if(TYPE_BOOLEAN.equals(type))
			{
				try {
                    // Any text other than exactly "true" counts as false. A null from
                    // getPropertyValue fails the unboxing and is silently skipped by the catch.
                    if (((Boolean)getPropertyValue(property, key)).booleanValue() != value.equals("true")) {
                        //将XML值应用于属性
                        setPropertyValue(property, key, value.equals("true"));
                        //写入SharedPreference
                        editor.putString(key, value);
                    }
                } catch (Exception e) { }                
			}
			else if(TYPE_STRING.equals(type))
			{
				try {
                    // If the getter fails and returns null, equals(null) is false, so the XML
                    // string is always applied and stored.
                    if (!value.equals((String)getPropertyValue(property, key))) {
                        // 将XML值应用于属性
                        setPropertyValue(property, key, value);
                        // 写入SharedPreference
                        editor.putString(key, value);
                    }
                } catch (Exception e) {}                
			}
			else if(TYPE_INT.equals(type))
			{
				try {
                    // Compared as text. For example, current 0 and XML "90" differ, so 90 is set
                    // and stored with putInt. A non-numeric value throws in Integer.valueOf and
                    // the key is skipped.
                    if (!value.equals("" + ((Integer)getPropertyValue(property, key)).intValue())) {
                        // 将XML值应用于属性
                        setPropertyValue(property, key, Integer.valueOf(value));
                        // 写入SharedPreference
                        editor.putInt(key, Integer.parseInt(value));
                    }
                } catch (Exception e) { }                
			}
			else if(TYPE_FLOAT.equals(type))
			{
				try {
					// The comparison uses Float's string form, so XML "1" against a current 1.0
					// ("1.0") counts as different and rewrites the same value.
					if (!value.equals("" + (Float)getPropertyValue(property, key))) {
                        // 将XML值应用于属性
						setPropertyValue(property, key, Float.parseFloat(value));
                        // 写入SharedPreference
                        editor.putFloat(key, Float.parseFloat(value));
					}
                } catch (Exception e) { }                
			}
		}
	}
	
    //在设备中设置适当类型的属性
    @SuppressWarnings("unchecked")
    private static void setPropertyValue(PhoneProperty property, 
            String key, Object value) {
        
        // getDeclaredMethod sees only methods declared on the runtime class itself, not inherited
        // ones. Every reflective failure is swallowed, so an unknown key or a wrong signature
        // leaves the property unchanged.
        Class phonePropertyClass = property.getClass();
        try {
			Integer type = (Integer)propertyTypes.get(key);
			String methodName = getPhonePropertyMethod(key);

            // 布尔属性
			if(TYPE_BOOLEAN.equals(type)) {
                // The boxed value is unboxed by Method.invoke to match the primitive parameter. A
                // Boolean passed for an int setter raises IllegalArgumentException, which is
                // swallowed below.
                Method method = phonePropertyClass.getDeclaredMethod(methodName, boolean.class);
                method.invoke(property, value);
            }
            
            // 字符串属性
			else if(TYPE_STRING.equals(type)) {
				Method method = phonePropertyClass.getDeclaredMethod(methodName, String.class);
                method.invoke(property, value);
            }
            
            // 整型属性
			else if(TYPE_INT.equals(type)){
				Method method = phonePropertyClass.getDeclaredMethod(methodName, int.class);
                method.invoke(property, value);
			}
			
			// 浮点属性
			else if(TYPE_FLOAT.equals(type)){
				Method method = phonePropertyClass.getDeclaredMethod(methodName, float.class);
                method.invoke(property, value);
			}
        } catch (NoSuchMethodException e) {} 
		catch (IllegalArgumentException e) {} 
		catch (IllegalAccessException e) {} 
		catch (InvocationTargetException e) {}
    }

	/**
	 * 根据属性类型生成取值方法名(布尔为is前缀,其他为get前缀)
	 * @param key
	 * @param type
	 * @return
	 */
	public static String buildAccessorName(String key, Integer type) {
		// For example, "zoomSupport" of boolean type becomes "isZoomSupport", and the int key
		// "focusRecoverTime" becomes "getFocusRecoverTime".
		if(TYPE_BOOLEAN.equals(type)) {
			return ("is" + key.substring(0, 1).toUpperCase() + key.substring(1));
		} else {
			return ("get" + key.substring(0, 1).toUpperCase() + key.substring(1));
		}
	}
	
	public static String buildIndexedAccessorName(String key, Integer type) {
		// Drops everything from the first underscore. For example, "adjustOrientation_90" becomes
		// "getAdjustOrientation", which getPropertyValue calls with the suffix as an int argument.
		return ("get" + key.substring(0, 1).toUpperCase() + key.split("_")[0].substring(1));
	}
	

    //从设备属性中获取属性值，Gets the property value from the device's property.
    @SuppressWarnings("unchecked")
    private static Object getPropertyValue(PhoneProperty property, String key) {
        // Returns null when the key has no registered type or when any reflective step fails.
        // Callers depend on that null to skip or force an update.
        Object value = null;
        Class phonePropertyClass = property.getClass();
        try {

            Integer type = (Integer)propertyTypes.get(key);
			String accessorName = buildAccessorName(key, type);

            // 布尔属性
			if(TYPE_BOOLEAN.equals(type)) {
                Method method = phonePropertyClass.getDeclaredMethod(accessorName);
                value = method.invoke(property);
            }

            // 字符串属性
			else if(TYPE_STRING.equals(type)){
				Method method = phonePropertyClass.getDeclaredMethod(accessorName);
                value = method.invoke(property);
            }

			// 整型属性
			else if(TYPE_INT.equals(type)) {
				// 处理数组样式调整方向
				String[] args = key.split("_");
				// Only adjustOrientation keys use the indexed getter. For example,
				// "adjustOrientation_270" calls getAdjustOrientation(270). Other underscore keys,
				// such as backPhotoRotateDegree_40_0, use their full name as a plain getter.
				if(("adjustOrientation").trim().equals(args[0])) {
					Method method = phonePropertyClass.getDeclaredMethod(buildIndexedAccessorName(key, type),int.class);
					value = method.invoke(property, Integer.valueOf(args[1]));
				} else {
					Method method = phonePropertyClass.getDeclaredMethod(accessorName);
					value = method.invoke(property);
				}
			}

			// 浮点属性
			else if(TYPE_FLOAT.equals(type)) {
				Method method = phonePropertyClass.getDeclaredMethod(accessorName);
                value = method.invoke(property);
			}

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        
        return value;
    }
}
