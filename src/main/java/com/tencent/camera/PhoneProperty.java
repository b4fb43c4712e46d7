/*
 * Holds one shared record of per-device camera quirks and feature switches, reached through the
 * object that instance() creates on first use. Nearly every member is a private field with a
 * setter that stores the value and a getter that returns it, so one part of the program can fill
 * the record and camera, preview, video and filter code can read single flags later. A few getters
 * combine a stored flag with the static switches in GalleryConfig each time they are read. A few
 * setters are gated by that config or by the API level at the moment they are called.
 * setDeviceType and setPartMatch decide isAdaptive and also overwrite the front-filter flag, so
 * the order of those two calls matters, and the last methods compare the device model string to
 * fixed values and switch one model's back-camera flash to torch and back.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import com.tencent.util.AppInstallChecker;
import com.tencent.gallery.common.GalleryConfig;

public class PhoneProperty {
    
    private static final String TAG = "PhoneProperty";

    /**
     * Created by the first instance() call and never replaced or cleared afterwards, so every
     * caller reads and writes the same set of flags.
     */
    private static PhoneProperty phoneProperty = null;
    
    /**
     * Each of these three values is computed once, when the class initializes, from
     * android.os.Build and lowercased with the default locale, so a comparison against one of them
     * needs a lowercase literal.
     */
    public static final String MODEL = android.os.Build.MODEL.toLowerCase();
    public static final String DEVICE = android.os.Build.DEVICE.toLowerCase();
    public static final String MANUFACTURER = android.os.Build.MANUFACTURER.toLowerCase();
    
    // 保存小米3手机之前的FlashMode
    private String xiaomi3LastFlashMode = Parameters.FLASH_MODE_AUTO;
    
    /**
     * The first call builds the object with every field at its declared default; each later call
     * returns that same object.
     */
    public static PhoneProperty instance() {
        if (phoneProperty == null) {
            phoneProperty = new PhoneProperty();
        }
        
        return phoneProperty;
    }
    
    /**
     * Private so that instance() is the only way to get an object. Field initializers such as
     * showLog run before this body, even though they are declared below it.
     */
    private PhoneProperty() {
        if (showLog) {
        }
    }
    
    private boolean showLog = false;
    
    /**
     * Builds a setter name by uppercasing the first character and prefixing "set": "frontNeedFlip"
     * gives "setFrontNeedFlip", and "frontpreviewsize" gives "setFrontpreviewsize", which is the
     * exact spelling of that setter further down. The result matches a method here only when a
     * setter with exactly that spelling exists; "smallPicture" gives setSmallPicture, which
     * exists. An empty string makes substring(0, 1) throw StringIndexOutOfBoundsException, and
     * null throws NullPointerException.
     */
    public String getPhonePropertyMethod(String modify) {
        return "set" + modify.substring(0, 1).toUpperCase()
                + modify.substring(1);
    }
    
    /**
     * Null until setDeviceType gives it a value, and null again after setDeviceType(null); the
     * same setter keeps isAdaptive in step with it.
     */
    private String deviceType = null;
    
    /**
     * 获取当前手机的型号
     */
    public String getDeviceType() {
        return deviceType;
    }
    
    /**
     * 设置当前手机的型号
     * @param deviceType    当前手机的型号
     */
    public void setDeviceType(String deviceType) { 
        // The value is stored before the branch, so the getter returns exactly what was passed.
        // Order with setPartMatch matters: setDeviceType(null) followed by setPartMatch(true) ends
        // with closeFrontFilter false, while the reverse order ends with it true.
        this.deviceType = deviceType;
        if (deviceType == null) {
            //如果尚未匹配上，默认某些功能不打开，如前置相机滤镜
            isAdaptive = false;
            closeFrontFilter = true;
            
        } else {
            // A non-null type marks the device as adapted but leaves closeFrontFilter untouched,
            // so a true left by an earlier null call or by setCloseFrontFilter(true) stays in
            // place.
            isAdaptive = true;
        }
    }
    
    /**
     * Written only by setDeviceType; it is false after construction and after setDeviceType(null).
     */
    private boolean isAdaptive = false;
    
    /**
     * Written only by setPartMatch, and read by isAdaptive as well as by its own two getters.
     */
    private boolean partMatch = false;
    
    /**
     * 获取当前手机是否适配成功
     * @return true 适配成功  false 适配失败
     */
    public boolean isAdaptive() {
        // Either flag is enough. After setDeviceType(null) and then setPartMatch(true) this
        // returns true, and it returns false only when both flags are false, which is the state
        // right after construction.
        return this.isAdaptive || this.partMatch;
    }
    
    // 该手机的最大像素限制、或者拍照时由驱动限制分辨率的问题
    private boolean restrictPreviewData = false;

    public boolean isRestrictPreviewData() {
        return restrictPreviewData;
    }

    public void setRestrictPreviewData(boolean value) {
        restrictPreviewData = value;
    }
    
    /**
     * Defaults to true, so autofocus counts as supported on an unmatched device unless the setter
     * turns it off or GalleryConfig disables camera features.
     */
    private boolean supportAutoFocus = true;

    public boolean isSupportAutoFocus() {
        // GalleryConfig.cameraFeaturesEnabled is read on every call. When it is false this returns
        // false even with the flag set, and changing the config later takes effect without calling
        // the setter again.
        return supportAutoFocus && GalleryConfig.cameraFeaturesEnabled;
    }

    public void setSupportAutoFocus(boolean supportAutoFocus) {
        this.supportAutoFocus = supportAutoFocus;
    }
    
    /**
     * Besides its own setter, this flag is set to true by setDeviceType(null) and cleared by every
     * call to setPartMatch, whatever the argument.
     */
    private boolean closeFrontFilter = false;

    public boolean isCloseFrontFilter() {
        // True when any of three sources says so: the stored flag, cameraFeaturesEnabled being
        // false, or unsupportGLES20 being set. Clearing the stored flag alone therefore does not
        // re-enable the front filter while either of the other two holds.
        return closeFrontFilter || !GalleryConfig.cameraFeaturesEnabled || unsupportGLES20;
    }

    public void setCloseFrontFilter(boolean closeFrontFilter) {
        this.closeFrontFilter = closeFrontFilter;
    }
    
    private boolean useCpuAddFrame = false;

    public boolean isUseCpuAddFrame() {
        return useCpuAddFrame;
    }

    public void setUseCpuAddFrame(boolean useCpuAddFrame) {
        this.useCpuAddFrame = useCpuAddFrame;
    }
    
    private boolean delayDisplayGSLView = false;
    
    public boolean isDelayDisplayGSLView() {
        return delayDisplayGSLView;
    }

    public void setDelayDisplayGSLView(boolean value) {
        this.delayDisplayGSLView = value;
    }
    
    private boolean frontCameraReverseOritationWithFilter = false;
    
    public boolean isFrontCameraReverseOritationWithFilter() {
        return frontCameraReverseOritationWithFilter;
    }

    public void setFrontCameraReverseOritationWithFilter(boolean value) {
        this.frontCameraReverseOritationWithFilter = value;
    }
    
    /**
     * Defaults to true; zoomSupportFront further down is a separate flag with its own default, so
     * turning this off does not touch it.
     */
    private boolean zoomSupport = true;

    public boolean isZoomSupport() {
        return zoomSupport;
    }

    public void setZoomSupport(boolean zoomSupport) {
        this.zoomSupport = zoomSupport;
    }
    
    private boolean equalPicAndPreviewSize = false;

    public boolean isEqualPicAndPreviewSize() {
        return equalPicAndPreviewSize;
    }

    public void setEqualPicAndPreviewSize(boolean equalPicAndPreviewSize) {
        this.equalPicAndPreviewSize = equalPicAndPreviewSize;
    }
    
    private boolean useLargePreviewDiff = false;

    public boolean isUseLargePreviewDiff() {
        return useLargePreviewDiff;
    }

    public void setUseLargePreviewDiff(boolean value) {
        useLargePreviewDiff = value;
    }
    
    /**
     * One of the few flags that default to true, so code reading it acts on it on every device
     * until a device entry sets it to false.
     */
    private boolean clearPreviewCallback = true;

    public boolean isClearPreviewCallback() {
        return clearPreviewCallback;
    }

    public void setClearPreviewCallback(boolean value) {
        clearPreviewCallback = value;
    }
    
    private boolean useOriginalCamera = false;

    public boolean isUseOriginalCamera() {
        // True only when the flag is set and GalleryConfig.filterCameraMode is false. In filter
        // mode it returns false whatever was stored, and the config is read again on each call.
        return useOriginalCamera && !GalleryConfig.filterCameraMode;
    }

    public void setUseOriginalCamera(boolean useOriginalCamera) {
        this.useOriginalCamera = useOriginalCamera;
    }
    
    private boolean frontCameraCloseFlash = false;
    
    public boolean isFrontCameraCloseFlash() {
        return frontCameraCloseFlash;
    }

    public void setFrontCameraCloseFlash(boolean frontCameraCloseFlash) {
        this.frontCameraCloseFlash = frontCameraCloseFlash;
    }
    
    private boolean moto22SupportFrontCamera = false;
    
    public boolean isMoto22SupportFrontCamera() {
        return moto22SupportFrontCamera;
    }

    public void setMoto22SupportFrontCamera(boolean moto22SupportFrontCamera) {
        this.moto22SupportFrontCamera = moto22SupportFrontCamera;
    }
    
    private boolean frontCameraAdjust_me860_22 = false;
    
    public boolean isFrontCameraAdjust_me860_22() {
        return frontCameraAdjust_me860_22;
    }
 
    public void setFrontCameraAdjust_me860_22(boolean frontCameraAdjust_me860_22) {
        // The gate is applied when the value is written. The field becomes true only if the
        // argument is true and cameraFeaturesEnabled is false at that moment. Enabling camera
        // features later does not clear a stored true, and disabling them later does not bring
        // back a value that was dropped; only a new setter call does.
        this.frontCameraAdjust_me860_22 = frontCameraAdjust_me860_22 && !GalleryConfig.cameraFeaturesEnabled;
    }
    
    /**
     * Returns the same field as getPartMatch further down; the two getters are interchangeable.
     */
    public boolean isPartMatch() {
        return partMatch;
    }
    
    /**
     * This control flag and the two after it default to true and are independent of each other.
     * Each setter sits just below its field, and the getters are grouped after all three.
     */
    private boolean useSystemControl = true;

    public void setUseSystemControl(boolean useSystemControl) {
        this.useSystemControl = useSystemControl;
    }

    private boolean useMediaControl = true;
    
    public void setUseMediaControl(boolean useMediaControl) {
        this.useMediaControl = useMediaControl;
    }

    private boolean useRingControl = true;
    
    public void setUseRingControl(boolean useRingControl) {
        this.useRingControl = useRingControl;
    }

    public boolean isUseSystemControl() {
        return useSystemControl;
    }

    public boolean isUseMediaControl() {
        return useMediaControl;
    }

    public boolean isUseRingControl() {
        return useRingControl;
    }
    
    /**
     * Defaults to true, so the behavior it switches stays on unless a device entry turns it off.
     */
    private boolean useEpsilon = true;

    public boolean isUseEpsilon() {
        return useEpsilon;
    }

    public void setUseEpsilon(boolean useEpsilon) {
        this.useEpsilon = useEpsilon;
    }
    
    /**
     * The preview orientation values below are stored as plain ints with no range or
     * multiple-of-90 check, and each stays 0 until its setter is called.
     */
    private int previewOrientation23 = 0;
    
    public void setPreviewOrientation23(int previewOrientation23) {
        this.previewOrientation23 = previewOrientation23;
    }
    
    public int getPreviewOrientation23() {
        return previewOrientation23;
    }
    
    private int frontPreviewOrientation23 = 0;
    
    public void setFrontPreviewOrientation23(int frontPreviewOrientation23) {
        this.frontPreviewOrientation23 = frontPreviewOrientation23;
    }
    
    public int getFrontPreviewOrientation23() {
        return frontPreviewOrientation23;
    }
    
    private int frontPreviewOrientation40 = 0;
    
    public void setFrontPreviewOrientation40(int frontPreviewOrientation40) {
        this.frontPreviewOrientation40 = frontPreviewOrientation40;
    }
    
    public int getFrontPreviewOrientation40() {
        return frontPreviewOrientation40;
    }
    
    private boolean frontCameraPreviewRotate90 = false;
    
    public boolean isFrontCameraPreviewRotate90() {
        return frontCameraPreviewRotate90;
    }

    public void setFrontCameraPreviewRotate90(boolean frontCameraPreviewRotate90) {
        this.frontCameraPreviewRotate90 = frontCameraPreviewRotate90;
    }

    private boolean gpuWorkaroundForTU880 = false;
    
    public boolean isGpuWorkaroundForTU880() {
        return gpuWorkaroundForTU880;
    }

    public void setGpuWorkaroundForTU880(boolean gpuWorkaroundForTU880) {
        this.gpuWorkaroundForTU880 = gpuWorkaroundForTU880;
    }
    
    /**
     * Stored as true by default, but isBlueScreen reports it only while
     * GalleryConfig.filterCameraMode is true.
     */
    private boolean blueScreen = true;
    
    public boolean isBlueScreen() {
        // Reads filterCameraMode on each call, so outside filter mode this returns false even
        // though the field defaults to true.
        return blueScreen && GalleryConfig.filterCameraMode;
    }

    public void setBlueScreen(boolean value) {
        blueScreen = value;
    }
    
    private boolean useCPUDecodeYUV = false;
    
    public boolean isUseCPUDecodeYUV() {
        return useCPUDecodeYUV;
    }

    public void setUseCPUDecodeYUV(boolean useCPUDecodeYUV) {
        this.useCPUDecodeYUV = useCPUDecodeYUV;
    }
    
    /**
     * Defaults to true and is independent of noFrontCamera and openFrontFacingCamera; setting one
     * of them does not change the others.
     */
    private boolean frontCameraEnabled = true;
    
    public boolean isFrontCameraEnabled() {
        return frontCameraEnabled;
    }

    public void setFrontCameraEnabled(boolean frontCameraEnabled) {
        this.frontCameraEnabled = frontCameraEnabled;
    }
    
    /**
     * The setter and getter names do not follow the field name: the value is written with
     * setSmallPicture and read with isUseSmallPicture.
     */
    private boolean smallPicture = false;
    
    public void setSmallPicture(boolean small) {
        smallPicture = small;
    }
    
    public boolean isUseSmallPicture() {
        return smallPicture;
    }
    
    public void setPartMatch(boolean partMatch) {
        // Writes closeFrontFilter to false whatever the argument is, so setPartMatch(false) also
        // clears a front-filter flag left by setDeviceType(null) or setCloseFrontFilter(true).
        // isCloseFrontFilter can still report true through GalleryConfig or unsupportGLES20.
        this.partMatch = partMatch;
        //如果部分适配，默认要关闭一些功能
        this.closeFrontFilter = false;
    }

    public boolean getPartMatch() {
        return partMatch;
    }
    
    /**
     * The setter is spelled setFrontpreviewsize, with a lowercase p and s, while the getter is
     * getFrontPreviewSize. The string is stored as given, with no parsing or format check.
     */
    private String frontPreviewSize = null;
    
    public void setFrontpreviewsize(String value) {
        frontPreviewSize = value;
    }
    
    public String getFrontPreviewSize() {
        return frontPreviewSize;
    }
    
    /**
     * Defaults to true, so the behavior stays on for devices with no entry until the setter
     * disables it.
     */
    private boolean enabledTouchPictureTips = true;
    
    public boolean isEnabledTouchPictureTips() {
        return enabledTouchPictureTips;
    }

    public void setEnabledTouchPictureTips(boolean enabled) {
        enabledTouchPictureTips = enabled;
    }
    
    private boolean notUseSurfaceTexture = false;
    
    public boolean isNotUseSurfaceTexture() {
        return notUseSurfaceTexture;
    }

    public void setNotUseSurfaceTexture(boolean notUseSurfaceTexture) {
        this.notUseSurfaceTexture = notUseSurfaceTexture;
    }

    private boolean hasFaceDetection = false;
    
    public boolean hasFaceDetection() {
        return false;
    }

    public void setHasFaceDetection(boolean hasFaceDetection) {
        this.hasFaceDetection = hasFaceDetection;
    }
    
    /**
     * Photo rotation comes in four groups, back and front with the _40 and _23 suffixes, and each
     * group has one field per suffix 0, 90, 180 and 270. Every field defaults to 0 and is stored
     * as given, with no check that it is a multiple of 90 or lies in 0 to 359.
     */
    private int backPhotoRotateDegree_40_0 = 0;
    
    public void setBackPhotoRotateDegree_40_0(int degree) {
        backPhotoRotateDegree_40_0 = degree;
    }
    
    public int getBackPhotoRotateDegree_40_0() {
        return backPhotoRotateDegree_40_0;
    }
    
    private int backPhotoRotateDegree_40_90 = 0;
    
    public void setBackPhotoRotateDegree_40_90(int degree) {
        backPhotoRotateDegree_40_90 = degree;
    }
    
    public int getBackPhotoRotateDegree_40_90() {
        return backPhotoRotateDegree_40_90;
    }
    
    private int backPhotoRotateDegree_40_180 = 0;
    
    public void setBackPhotoRotateDegree_40_180(int degree) {
        backPhotoRotateDegree_40_180 = degree;
    }
    
    public int getBackPhotoRotateDegree_40_180() {
        return backPhotoRotateDegree_40_180;
    }
    
    private int backPhotoRotateDegree_40_270 = 0;
    
    public void setBackPhotoRotateDegree_40_270(int degree) {
        backPhotoRotateDegree_40_270 = degree;
    }
    
    public int getBackPhotoRotateDegree_40_270() {
        return backPhotoRotateDegree_40_270;
    }
    
    /**
     * The front _40 group mirrors the back _40 group above; setting a back value leaves the
     * matching front value at its own setting.
     */
    private int frontPhotoRotateDegree_40_0 = 0;
    
    public void setFrontPhotoRotateDegree_40_0(int degree) {
        frontPhotoRotateDegree_40_0 = degree;
    }
    
    public int getFrontPhotoRotateDegree_40_0() {
        return frontPhotoRotateDegree_40_0;
    }
    
    private int frontPhotoRotateDegree_40_90 = 0;
    
    public void setFrontPhotoRotateDegree_40_90(int degree) {
        frontPhotoRotateDegree_40_90 = degree;
    }
    
    public int getFrontPhotoRotateDegree_40_90() {
        return frontPhotoRotateDegree_40_90;
    }
    
    private int frontPhotoRotateDegree_40_180 = 0;
    
    public void setFrontPhotoRotateDegree_40_180(int degree) {
        frontPhotoRotateDegree_40_180 = degree;
    }
    
    public int getFrontPhotoRotateDegree_40_180() {
        return frontPhotoRotateDegree_40_180;
    }
    
    private int frontPhotoRotateDegree_40_270 = 0;
    
    public void setFrontPhotoRotateDegree_40_270(int degree) {
        frontPhotoRotateDegree_40_270 = degree;
    }
    
    public int getFrontPhotoRotateDegree_40_270() {
        return frontPhotoRotateDegree_40_270;
    }
    
    /**
     * The _23 groups are separate from the _40 groups; setting a _40 value does not change the _23
     * value with the same angle suffix.
     */
    private int backPhotoRotateDegree_23_0 = 0;
    
    public void setBackPhotoRotateDegree_23_0(int degree) {
        backPhotoRotateDegree_23_0 = degree;
    }
    
    public int getBackPhotoRotateDegree_23_0() {
        return backPhotoRotateDegree_23_0;
    }
    
    private int backPhotoRotateDegree_23_90 = 0;
    
    public void setBackPhotoRotateDegree_23_90(int degree) {
        backPhotoRotateDegree_23_90 = degree;
    }
    
    public int getBackPhotoRotateDegree_23_90() {
        return backPhotoRotateDegree_23_90;
    }
    
    private int backPhotoRotateDegree_23_180 = 0;
    
    public void setBackPhotoRotateDegree_23_180(int degree) {
        backPhotoRotateDegree_23_180 = degree;
    }
    
    public int getBackPhotoRotateDegree_23_180() {
        return backPhotoRotateDegree_23_180;
    }
    
    private int backPhotoRotateDegree_23_270 = 0;
    
    public void setBackPhotoRotateDegree_23_270(int degree) {
        backPhotoRotateDegree_23_270 = degree;
    }
    
    public int getBackPhotoRotateDegree_23_270() {
        return backPhotoRotateDegree_23_270;
    }
    
    private int frontPhotoRotateDegree_23_0 = 0;
    
    public void setFrontPhotoRotateDegree_23_0(int degree) {
        frontPhotoRotateDegree_23_0 = degree;
    }
    
    public int getFrontPhotoRotateDegree_23_0() {
        return frontPhotoRotateDegree_23_0;
    }
    
    private int frontPhotoRotateDegree_23_90 = 0;
    
    public void setFrontPhotoRotateDegree_23_90(int degree) {
        frontPhotoRotateDegree_23_90 = degree;
    }
    
    public int getFrontPhotoRotateDegree_23_90() {
        return frontPhotoRotateDegree_23_90;
    }
    
    private int frontPhotoRotateDegree_23_180 = 0;
    
    public void setFrontPhotoRotateDegree_23_180(int degree) {
        frontPhotoRotateDegree_23_180 = degree;
    }
    
    public int getFrontPhotoRotateDegree_23_180() {
        return frontPhotoRotateDegree_23_180;
    }
    
    private int frontPhotoRotateDegree_23_270 = 0;
    
    public void setFrontPhotoRotateDegree_23_270(int degree) {
        frontPhotoRotateDegree_23_270 = degree;
    }
    
    public int getFrontPhotoRotateDegree_23_270() {
        return frontPhotoRotateDegree_23_270;
    }
    
    private boolean closeAutoFocusBeforeRelease = false;
    
    public boolean isCloseAutoFocusBeforeRelease() {
        return closeAutoFocusBeforeRelease;
    }
    public void setCloseAutoFocusBeforeRelease(boolean closeAutoFocusBeforeRelease) {
        this.closeAutoFocusBeforeRelease = closeAutoFocusBeforeRelease;
    }
    
    /**
     * Defaults to true. disenableCancelAutoFocus, declared further down, is a separate flag with
     * its own default of false, so neither setter changes the other field.
     */
    private boolean cancelAutoFocusAfterTaptoFocus = true;
    
    public boolean isCancelAutoFocusAfterTaptoFocus() {
        return cancelAutoFocusAfterTaptoFocus;
    }
    
    public void setCancelAutoFocusAfterTaptoFocus(boolean cancelAutoFocusAfterTaptoFocus) {
        this.cancelAutoFocusAfterTaptoFocus = cancelAutoFocusAfterTaptoFocus;
    }
    
    /**
     * Defaults to true, so a device counts as having a capable GPU until a device entry says
     * otherwise.
     */
    private boolean highCapabilityGPU = true;
    
    public boolean isHighCapabilityGPU() {
        return highCapabilityGPU;
    }
    
    public void setHighCapabilityGPU(boolean highCapabilityGPU) {
        this.highCapabilityGPU = highCapabilityGPU;
    }
    
    /**
     * Defaults to true, unlike notUseSurfaceTexture, which defaults to false; the two are stored
     * independently.
     */
    private boolean useCopySurfaceTexture = true;
    
    public boolean isUseCopySurfaceTexture() {
        return useCopySurfaceTexture;
    }

    public void setUseCopySurfaceTexture(boolean value) {
        this.useCopySurfaceTexture = value;
    }
    
    /**
     * This size string and the ones that follow are stored and returned exactly as passed, null
     * until set, with no parsing here.
     */
    private String ignorePicSize = null;
        
    public void setIgnorePicSize(String pictureSize) {
        this.ignorePicSize = pictureSize;
    }
    
    public String getIgnorePicSize() {
        return ignorePicSize;
    }
    
    private String backPreviewSize = null;
        
    public void setBackPreviewSize(String backPreviewSize) {
        this.backPreviewSize = backPreviewSize;
    }
    
    public String getBackPreviewSize() {
        return backPreviewSize;
    }
    
    private boolean noFrontCamera = false;
    
    public boolean isNoFrontCamera() {
        return noFrontCamera;
    }

    public void setNoFrontCamera(boolean noFrontCamera) {
        this.noFrontCamera = noFrontCamera;
    }
    
    private boolean forceAreaFocus = false;
    
    public boolean isForceAreaFocus() {
        return forceAreaFocus;
    }

    public void setForceAreaFocus(boolean value) {
        forceAreaFocus = value;
    }
    
    private boolean needStartPreviewWhenStop = false;
    
    public void setNeedStartPreviewWhenStop(boolean needStartPreviewWhenStop) {
        this.needStartPreviewWhenStop = needStartPreviewWhenStop;
    }
    
    public boolean isNeedStartPreviewWhenStop() {
        return this.needStartPreviewWhenStop;
    }
    
    /**
     * These four fields are read only through getAdjustOrientation, which picks one by exact
     * angle; none of them has its own getter.
     */
    private int adjustOrientation_0 = 0;
    
    private int adjustOrientation_90 = 0;
    
    private int adjustOrientation_180 = 0;
    
    private int adjustOrientation_270 = 0;
    
    /**
     * Maps exactly 0, 90, 180 or 270 to its stored adjustment; any other input falls through the
     * switch and returns the initial 0. Example: after setAdjustOrientation_90(180),
     * getAdjustOrientation(90) returns 180, but getAdjustOrientation(450) and
     * getAdjustOrientation(-270) both return 0, so the angle has to be reduced to one of the four
     * values first.
     */
    public int getAdjustOrientation(int orientation) {
        int result = 0;
        
        switch (orientation) {
            case 0: {
                result = adjustOrientation_0;
                break;
            }
            
            case 90: {
                result = adjustOrientation_90;
                break;
            }
            
            case 180: {
                result = adjustOrientation_180;
                break;
            }
            
            case 270: {
                result = adjustOrientation_270;
                break;
            }
        }
        
        return result;
    }
    
    public void setAdjustOrientation_0(int adjustOrientation_0) {
        this.adjustOrientation_0 = adjustOrientation_0;
    }
    
    public void setAdjustOrientation_90(int adjustOrientation_90) {
        this.adjustOrientation_90 = adjustOrientation_90;
    }
    
    public void setAdjustOrientation_180(int adjustOrientation_180) {
        this.adjustOrientation_180 = adjustOrientation_180;
    }
    
    public void setAdjustOrientation_270(int adjustOrientation_270) {
        this.adjustOrientation_270 = adjustOrientation_270;
    }
    
    /**
     * Defaults to true, so front-camera images are flagged for flipping until a device entry sets
     * this to false.
     */
    private boolean frontNeedFlip = true;
    
    public void setFrontNeedFlip(boolean needFlip) {
        frontNeedFlip = needFlip;
    }
    
    public boolean getFrontNeedFlip() {
        return frontNeedFlip; 
    }
    
    private boolean s3Focus = false;
    
    public boolean isS3Focus() {
        return false;
    }

    public void setS3Focus(boolean value) {
        s3Focus = value;
    }
    
    /**
     * Besides its own getter, this flag feeds isCloseFrontFilter, so setting it to true also makes
     * that getter return true.
     */
    private boolean unsupportGLES20 = false;
    
    public boolean isUnsupportGlES20() {
        return unsupportGLES20;
    }

    public void setUnsupportGLES20(boolean value) {
        unsupportGLES20 = value;
    }
    
    private boolean needResetSound = false;
    
    public boolean isNeedResetSound() {
        return needResetSound;
    }

    public void setNeedResetSound(boolean value) {
        needResetSound = value;
    }
    
    /**
     * Stored as given; false until a device entry sets it.
     */
    private boolean startPreviewSync = false;
    
    public boolean isStartPreviewSync() {
        return startPreviewSync;
    }

    public void setStartPreviewSync(boolean value) {
        startPreviewSync = value;
    }
    
    private boolean disenableCancelAutoFocus = false;
    
    public boolean isDisenableCancelAutoFocus() {
        return disenableCancelAutoFocus;
    }
    
    public void setDisenableCancelAutoFocus(boolean value) {
        disenableCancelAutoFocus = value;
    }    
    
    /**
     * Its setter is further down, next to onlyRenderInonDrawFrame, rather than beside this getter.
     */
    private boolean forceExpandPreview = false;
    
    public boolean isForceExpandPreview() {
        return forceExpandPreview;
    }
    
    /**
     * The metering fields are declared after their accessors, which Java allows for instance
     * fields. Each defaults to false until its setter is called.
     */
    public void setUseMetering(boolean useMetering) {
        this.useMetering = useMetering;
    }
    
    public boolean isUseMetering() {
        return useMetering;
    }

    private boolean useMetering = false;

    public boolean isUseMetering_Exposure() {
        return useMetering_Exposure;
    }

    public void setUseMetering_Exposure(boolean useMetering_Exposure) {
        this.useMetering_Exposure = useMetering_Exposure;
    }

    private boolean useMetering_Exposure = false;

    public boolean isUseMetering_ScreenLight() {
        return useMetering_ScreenLight;
    }

    public void setUseMetering_ScreenLight(boolean useMetering_ScreenLight) {
        this.useMetering_ScreenLight = useMetering_ScreenLight;
    }

    private boolean useMetering_ScreenLight = false;

    public boolean isUseMetering_ISO() {
        return useMetering_ISO;
    }

    public void setUseMetering_ISO(boolean useMetering_ISO) {
        this.useMetering_ISO = useMetering_ISO;
    }

    private boolean useMetering_ISO = false;

    // useMetering_Width 变量是该手机测光小图像的宽度
    public int getUseMetering_Width() {
        return useMetering_Width;
    }

    public void setUseMetering_Width(int useMetering_Width) {
        this.useMetering_Width = useMetering_Width;
    }

    /**
     * Defaults to 64 until a device entry overrides it. No bound is enforced, so 0 or a negative
     * value is stored as given.
     */
    private int useMetering_Width = 64;
    
    /**
     * Stored as a plain int with a default of 0; no set of allowed values is checked here.
     */
    private int faceBeautyType = 0;
    
    public int getFaceBeautyType() {
        return faceBeautyType;
    }

    public void setFaceBeautyType(int value) {
        this.faceBeautyType = value;
    }
    
    /**
     * A float that starts at 0 and is stored as given; the front-camera ratio further down is a
     * separate field.
     */
    private float useMetering_ExposureRatio = 0;
    
    public float getUseMetering_ExposureRatio() {
        return useMetering_ExposureRatio;
    }

    public void setUseMetering_ExposureRatio(float value) {
        this.useMetering_ExposureRatio = value;
    }

    /**
     * Declared here, but its accessors are further down, after supportTypeSdkApi.
     */
    private boolean useSurfaceViewVideo = false;

    public void setForceExpandPreview(boolean value) {
        forceExpandPreview = value;
    }
    
    private boolean onlyRenderInonDrawFrame = false;

    public void setOnlyRenderInonDrawFrame(boolean value) {
        onlyRenderInonDrawFrame = value;
    }
    
    public boolean isOnlyRenderInonDrawFrame() {
        return onlyRenderInonDrawFrame;
    }
    
    private boolean useBitmapTexureInVideo = false;
    
    public void setUseBitmapTexureInVideo(boolean value) {
        useBitmapTexureInVideo = value;
    }
    
    public boolean isUseBitmapTexureInVideo() {
        return useBitmapTexureInVideo;
    }
    
    /**
     * Defaults to true and is separate from frontCameraEnabled and noFrontCamera.
     */
    private boolean openFrontFacingCamera = true;

    public void setOpenFrontFacingCamera(boolean value) {
        openFrontFacingCamera = value;
    }
    
    public boolean isOpenFrontFacingCamera() {
        return openFrontFacingCamera;
    }
    
    /**
     * Defaults to 4000 and is stored without a range check, so any int, including 0 or a negative
     * value, is returned as given.
     */
    private int focusRecoverTime = 4000;

    public int getFocusRecoverTime() {
        return focusRecoverTime;
    }

    public void setFocusRecoverTime(int value) {
        focusRecoverTime = value;
    }
    
    /**
     * The first of several video profile strings (this one, the "15" one, the Gingerbread one and
     * the front one), each null until set and independent of the others.
     */
    private String camcorderProfileHightValue = null;

    // 对外提供设置camcorderProfileHightValue的方法
    
    public void setCamcorderProfileHightValue(String profilevaluedata) {
        camcorderProfileHightValue = profilevaluedata;
    }
    
    public String getCamcorderProfileHightValue() {
        return camcorderProfileHightValue;
    }

    private boolean useMetering_EXPOSURECOMPENSATIONSTEP = false;
    
    public boolean isUseMetering_EXPOSURECOMPENSATIONSTEP() {
        return useMetering_EXPOSURECOMPENSATIONSTEP;
    }
    
    public void setUseMetering_EXPOSURECOMPENSATIONSTEP(
            boolean useMetering_EXPOSURECOMPENSATIONSTEP) {
        this.useMetering_EXPOSURECOMPENSATIONSTEP = useMetering_EXPOSURECOMPENSATIONSTEP;
    }
    
    /**
     * Stored as the raw string passed in; null until a device entry supplies one.
     */
    private String supportTypeSdkApi = null;   
    
    public void setSupportTypeSdkApi(String typeSdk) {
        supportTypeSdkApi = typeSdk;
    }
    
    public String getSupportTypeSdkApi() {
        return supportTypeSdkApi;
    }
    
    public void setUseSurfaceViewVideo(boolean value) {
        useSurfaceViewVideo = value;
    }
    
    public boolean isUseSurfaceViewVideo() {
        return useSurfaceViewVideo;
    }
    
    /**
     * Stored as given and false until set.
     */
    private boolean needMoreCameraParameter = false;

    public void setNeedMoreCameraParameter(boolean value) {
        needMoreCameraParameter = value;
    }
    
    public boolean isNeedMoreCameraParameter() {
        return needMoreCameraParameter;
    }
    
    /**
     * Stored as given and false until set.
     */
    private boolean degradeTo23Focus = false; 

    public boolean isDegradeTo23Focus() {
        return degradeTo23Focus;
    }

    public void setDegradeTo23Focus(boolean value) {
        degradeTo23Focus = value;
    }
    
    private boolean needStartPreviewWhenSurfaceChange = false;
    public void setNeedStartPreviewWhenSurfaceChange(boolean needStartPreviewWhenSurfaceChange) {
        this.needStartPreviewWhenSurfaceChange = needStartPreviewWhenSurfaceChange;
    }
    
    public boolean isNeedStartPreviewWhenSurfaceChange() {
        return this.needStartPreviewWhenSurfaceChange;
    }
    
    private String camcorderProfileHightValue15 = null;
    
    public void setCamcorderProfileHightValue15(String videoprofile15) {
        camcorderProfileHightValue15 = videoprofile15;
    }
    
    public String getCamcorderProfileHightValue15() {
        return camcorderProfileHightValue15;
    }

    // 对外提供设置zoom功能的接口
    private boolean supportZoomAtVideo = true;
    
    public void setSupportZoomAtVideo(boolean value) {
        supportZoomAtVideo = value;
    }
    
    public boolean isSupportZoomAtVideo() {
        return supportZoomAtVideo;
    }
    
    /**
     * Defaults to true and is stored separately from supportZoomAtVideo, so each must be turned
     * off with its own setter.
     */
    private boolean supportZoomAtVideoGingerbread = true;
    
    public void setSupportZoomAtVideoGingerbread(boolean value) {
        supportZoomAtVideoGingerbread = value;
    }
    
    public boolean isSupportZoomAtVideoGingerbread() {
        return supportZoomAtVideoGingerbread;
    }
    
    /**
     * The A-adapter, B-adapter and close switches for video are three separate booleans, each
     * false by default; setting one does not clear the others.
     */
    private boolean videoSwitchForBAdapter = false;
    
    public void setVideoSwitchForBAdapter(boolean value) {
        videoSwitchForBAdapter = value;
    }
    
    public boolean isVideoSwitchForBAdapter() {
        return videoSwitchForBAdapter;
    }
    
    private boolean useMetering_SetParametersDelay = false;
    
    public boolean isUseMetering_SetParametersDelay() {
        return useMetering_SetParametersDelay;
    }

    public void setUseMetering_SetParametersDelay(boolean useMetering_SetParametersDelay) {
        this.useMetering_SetParametersDelay = useMetering_SetParametersDelay;
    }
    
    // Gingerbread版本的录制最高值设置接口
    private String camcorderProfileHightValueGingerbread = null;
    
    public void setCamcorderProfileHightValueGingerbread(String videoprofileGinger) {
        camcorderProfileHightValueGingerbread = videoprofileGinger;
    }
    
    public String getCamcorderProfileHightValueGingerbread() {
        return camcorderProfileHightValueGingerbread;
    }
    
    private boolean videoSwitchForAAdapter = false;
    
    public void setVideoSwitchForAAdapter(boolean value) {
        videoSwitchForAAdapter = value;
    }
    
    public boolean isVideoSwitchForAAdapter() {
        return videoSwitchForAAdapter;
    }

    private boolean videoSwitchClose = false;
    
    public void setVideoSwitchClose(boolean value) {
        videoSwitchClose = value;
    }
    
    public boolean isVideoSwitchClose() {
        return videoSwitchClose;
    }
    
    /**
     * The back and front "use our preview size" strings and the "All" variant are three separate
     * fields, so setting one does not change the other two.
     */
    private String videoUseOurPreviewSize = null;
    
    public void setVideoUseOurPreviewSize(String value) {
        videoUseOurPreviewSize = value;
    }
    
    public String getVideoUseOurPreviewSize() {
        return videoUseOurPreviewSize;
    }
    
    private boolean resetFlashModeAfterTakePic = false;
    
    public void setResetFlashModeAfterTakePic(boolean value) {
        resetFlashModeAfterTakePic = value;
    }
    
    public boolean isResetFlashModeAfterTakePic() {
        return resetFlashModeAfterTakePic;
    }
    
    /**
     * The front video rotation fields follow the same pattern as the photo ones, one per suffix 0,
     * 90, 180 and 270, declared here in the order 0, 180, 90, 270; each defaults to 0.
     */
    private int frontVideoRotateDegree_40_0 = 0;
    
    public void setFrontVideoRotateDegree_40_0(int degree) {
        frontVideoRotateDegree_40_0 = degree;
    }
    
    public int getFrontVideoRotateDegree_40_0() {
        return frontVideoRotateDegree_40_0;
    }
    
    private int frontVideoRotateDegree_40_180 = 0;
    
    public void setFrontVideoRotateDegree_40_180(int degree) {
        frontVideoRotateDegree_40_180 = degree;
    }
    
    public int getFrontVideoRotateDegree_40_180() {
        return frontVideoRotateDegree_40_180;
    }
    
    private int frontVideoRotateDegree_40_90 = 0;
    
    public void setFrontVideoRotateDegree_40_90(int degree) {
        frontVideoRotateDegree_40_90 = degree;
    }

    public int getFrontVideoRotateDegree_40_90() {
        return frontVideoRotateDegree_40_90;
    }
    
    private int frontVideoRotateDegree_40_270 = 0;
    
    public void setFrontVideoRotateDegree_40_270(int degree) {
        frontVideoRotateDegree_40_270 = degree;
    }

    public int getFrontVideoRotateDegree_40_270() {
        return frontVideoRotateDegree_40_270;
    }
    
    /**
     * The front metering settings here are separate from the back metering fields above; setting
     * useMetering does not change this flag.
     */
    private boolean useFrontMetering = false;
    
    public boolean isUseFrontMetering() {
        return useFrontMetering;
    }

    public void setUseFrontMetering(boolean useFrontMetering) {
        this.useFrontMetering = useFrontMetering;
    }
    
    private float useFrontMetering_ExposureRatio = 0;
    
    public float getUseFrontMetering_ExposureRatio() {
        return useFrontMetering_ExposureRatio;
    }
    
    public void setUseFrontMetering_ExposureRatio(float exposureRatio) {
        this.useFrontMetering_ExposureRatio = exposureRatio;
    }
    
    private boolean resetFlashMode = false;
    
    public void setResetFlashMode(boolean value) {
        resetFlashMode = value;
    }
    
    public boolean isResetFlashMode() {
        return resetFlashMode;
    }
    
    private boolean useFrontMetering_NoFaceDetect = false;
    
    public boolean isUseFrontMetering_NoFaceDetect() {
        return useFrontMetering_NoFaceDetect;
    }

    public void setUseFrontMetering_NoFaceDetect(boolean noFaceDetect) {
        this.useFrontMetering_NoFaceDetect = noFaceDetect;
    }
    
    /**
     * Defaults to 5000 and is stored without a range check.
     */
    private int useFrontMetering_Interval = 5000;
    
    public int getUseFrontMetering_Interval() {
        return useFrontMetering_Interval;
    }
    
    public void setUseFrontMetering_Interval(int interval) {
        this.useFrontMetering_Interval = interval;
    }
 
    /**
     * Defaults to true; the two-step flash variant below is a separate flag that also defaults to
     * true.
     */
    private boolean closeCameraFlashTorch = true;
    
    public void setCloseCameraFlashTorch(boolean closeFlash) {
        this.closeCameraFlashTorch = closeFlash;
    }
    
    public boolean isCloseCameraFlashTorch() {
        return this.closeCameraFlashTorch;
    }
    
    private boolean closeSomeFilter = false;
    
    public void setCloseSomeFilter(boolean value) {
        closeSomeFilter = value;
    }
    
    public boolean isCloseSomeFilter() {
        return closeSomeFilter;
    }
    
    private String videoFrontUseOurPreviewSize = null;
    
    public void setVideoFrontUseOurPreviewSize(String value) {
        videoFrontUseOurPreviewSize = value;
    }
    
    public String getVideoFrontUseOurPreviewSize() {
        return videoFrontUseOurPreviewSize;
    }
    
    /**
     * Unlike the boolean zoom flags above, this setting is a String, and it is null until set.
     */
    private String supportZoomAtVideoRecording = null;
    
    public void setSupportZoomAtVideoRecording(String value) {
        supportZoomAtVideoRecording = value;
    }
    
    public String getSupportZoomAtVideoRecording() {
        return supportZoomAtVideoRecording;
    }
    
    private String videoUseOurPreviewSizeAll = null;
    
    public void setVideoUseOurPreviewSizeAll(String value) {
        videoUseOurPreviewSizeAll = value;
    }
    
    public String getVideoUseOurPreviewSizeAll() {
        return videoUseOurPreviewSizeAll;
    }
    
    // 拍照时是否开启night模式
    private boolean sceneModeNight = false;
    
    public void setSceneModeNight(boolean value) {
        sceneModeNight = value;
    }
    
    public boolean isSceneModeNight() {
        return sceneModeNight;
    }
    
    /**
     * 某些机型使用两次setParameter一次打开闪光灯一次关闭闪光灯
     */
    private boolean closeCameraFlashTorchAndOn = true;
    
    public void setCloseCameraFlashTorchAndOn(boolean closeCameraFlashTorchAndOn) {
        this.closeCameraFlashTorchAndOn = closeCameraFlashTorchAndOn;
    }
    
    public boolean isCloseCameraFlashTorchAndOn() {
        return closeCameraFlashTorchAndOn;
    }
    
    /**
     * Defaults to true; the front-camera counterpart enableExposureFront is a separate field with
     * the same default.
     */
    private boolean enableExposure = true;
    
    public boolean isEnableExposure() {
        return enableExposure;
    }

    public void setEnableExposure(boolean enableExposure) {
        this.enableExposure = enableExposure;
    }
    
    /**
     * Defaults to true, so the GPU thread flag stays on until a device entry turns it off.
     */
    private boolean enableGPUThread = true;
    public boolean isEnableGPUThread() {
        return enableGPUThread;
    }

    public void setEnableGPUThread(boolean value) {
        enableGPUThread = value;
    }
    
    /**
     * Defaults to true and is stored as given.
     */
    private boolean enableOriginalFilter = true;

    public boolean isEnableOriginalFilter() {
        return enableOriginalFilter;
    }

    public void setEnableOriginalFilter(boolean value) {
        enableOriginalFilter = value;
    }
    
    private String resizeForPreviewAspectRatioFront = null;
    
    public void setResizeForPreviewAspectRatioFront(String value) {
        resizeForPreviewAspectRatioFront = value;
    }
    
    public String getResizeForPreviewAspectRatioFront() {
        return resizeForPreviewAspectRatioFront;
    }
    
    /**
     * On the matching API level this setter and setNotUseSurfaceTexture write the same field, so
     * whichever is called later decides the value.
     */
    public void setNotUseSurfaceTexture_42(boolean notUseSurfaceTexture) {
        // This applies only when SDK_INT is exactly JELLY_BEAN_MR1. On every other API level the call is
        // ignored and the value set through setNotUseSurfaceTexture stays in place.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.notUseSurfaceTexture = notUseSurfaceTexture;
        }
    }
    
    /**
     * Starts at 0 and is stored without a bound, so a negative value is returned as given.
     */
    private int maxExposureCompensation = 0;
    
    public int getMaxExposureCompensation() {
        return maxExposureCompensation;
    }

    public void setMaxExposureCompensation(int maxExposureCompensation) {
        this.maxExposureCompensation = maxExposureCompensation;
    }
    
    private boolean disPlayBeforeStartPreview = false;
    
    public boolean isDisPlayBeforeStartPreview() {
        return disPlayBeforeStartPreview;
    }

    public void setDisPlayBeforeStartPreview(boolean disPlayBeforeStartPreview) {
        // Gated when the value is written. While cameraFeaturesEnabled is true the call is ignored
        // and the field keeps its previous value, which is false unless it was set while the
        // config was false. Changing the config afterwards does not change the stored value.
        if (!GalleryConfig.cameraFeaturesEnabled) {
            this.disPlayBeforeStartPreview = disPlayBeforeStartPreview;
        }
    }
    
    private boolean closeCPUFilter = false;

    public boolean isCloseCPUFilter() {
        return closeCPUFilter;
    }

    public void setCloseCPUFilter(boolean value) {
        closeCPUFilter = value;
    }
    
    /**
     * Front-camera profile string, separate from the back-camera "15" value above; null until set.
     */
    private String camcorderProfileFrontValue15 = null;
    
    public void setCamcorderProfileFrontValue15(String videoprofileFront) {
        camcorderProfileFrontValue15 = videoprofileFront;
    }
    
    public String getCamcorderProfileFrontValue15() {
        return camcorderProfileFrontValue15;
    }
    
    private boolean closeFaceBeautyLightPouchAndRemoveMoles = false;
    
    public boolean isCloseFaceBeautyLightPouchAndRemoveMoles() {
        return closeFaceBeautyLightPouchAndRemoveMoles;
    }

    public void setCloseFaceBeautyLightPouchAndRemoveMoles(boolean value) {
        this.closeFaceBeautyLightPouchAndRemoveMoles = value;
    }
    
    /**
     * Stored as given and false until set.
     */
    private boolean releaseCameraDelay = false;
    
    public boolean isReleaseCameraDelay() {
        return releaseCameraDelay;
    }

    public void setReleaseCameraDelay(boolean value) {
        releaseCameraDelay = value;
    }
    
    private boolean cannotReuseFrameBuffer = false;
    
    public boolean isCannotReuseFrameBuffer() {
        return cannotReuseFrameBuffer;
    }

    public void setCannotReuseFrameBuffer(boolean value) {
        cannotReuseFrameBuffer = value;
    }
    
    /**
     * Stored as given and false until set.
     */
    private boolean keepScreenPicSize = false;
    
    public void setKeepScreenPicSize(boolean keepScreenPicSize) {
        this.keepScreenPicSize = keepScreenPicSize;
    }
    
    public boolean isKeepScreenPicSize() {
        return this.keepScreenPicSize;
    }
    
    private boolean alwaysWaitingPictrueSaved = false;
    
    public void setAlwaysWaitingPictrueSaved(boolean alwaysWaitingPictrueSaved) {
        this.alwaysWaitingPictrueSaved = alwaysWaitingPictrueSaved;
    }
    
    public boolean isAlwaysWaitingPictrueSaved() {
        return this.alwaysWaitingPictrueSaved;
    }
    
    /**
     * The field name itself begins with "set", so its setter is setSetVideoSizeFront;
     * getPhonePropertyMethod("setVideoSizeFront") produces that same name.
     */
    private String setVideoSizeFront = null;
    
    public void setSetVideoSizeFront(String setVideoSizeFront) {
        this.setVideoSizeFront = setVideoSizeFront;
    }
    
    public String getSetVideoSizeFront() {
        return setVideoSizeFront;
    }
    
    /**
     * Stored as given and false until set, and independent of useOriginalCamera.
     */
    private boolean useSystemCamera = false;
    
    public void setUseSystemCamera(boolean value) {
        useSystemCamera = value; 
    }
    
    public boolean isUseSystemCamera() {
        return useSystemCamera;
    }
    
    // 拍照前需要等待的帧数
    private int delayFrameCount = 0;
    
    /**
     * Stored without a sign check; 0 is the default.
     */
    public void setDelayFrameCount(int value) {
        delayFrameCount = value;
    }
    
    public int getDelayFrameCount() {
        return delayFrameCount;
    }
    
    /**
     * Stored as the raw string passed in; null until set, and this class does not split or parse
     * it.
     */
    private String closedFilters = null;
    
    public void setClosedFilters(String value) {
        closedFilters = value;
    }
    
    public String getClosedFilters() {
        return closedFilters;
    }
    
    // 是否只使用SmidDecodeJpeg
    private boolean useSmidDecodeJpeg = false;
    
    public boolean isUseSmidDecodeJpeg() {
        return useSmidDecodeJpeg;
    }

    public void setUseSmidDecodeJpeg(boolean value) {
        useSmidDecodeJpeg = value;
    }
    
    private boolean useLensFilterFirstInPhotoEditor = false;

    public boolean isUseLensFilterFirstInPhotoEditor() {
        return useLensFilterFirstInPhotoEditor;
    }

    public void setUseLensFilterFirstInPhotoEditor(boolean value) {
        useLensFilterFirstInPhotoEditor = value;
    }
    
    /**
     * Defaults to true and is independent of enableExposure, so front and back exposure are
     * switched separately.
     */
    private boolean enableExposureFront = true;
    
    public void setEnableExposureFront(boolean enableExposureFront) {
        this.enableExposureFront = enableExposureFront;
    }
    
    public boolean isEnableExposureFront() {
        return this.enableExposureFront;
    }
    
    /**
     * Defaults to true and is independent of zoomSupport, so back and front zoom are switched
     * separately.
     */
    private boolean zoomSupportFront = true;
    
    public void setZoomSupportFront(boolean zoomSupportFront) {
        this.zoomSupportFront = zoomSupportFront;
    }
    
    public boolean isZoomSupportFront() {
        return zoomSupportFront;
    }
    
    private boolean support9100g = false;
    
    public void setSupport9100g(boolean support9100g) {
        this.support9100g = support9100g;
    }
    
    public boolean isSupport9100g() {
        return support9100g;
    }
    
    /**
     * Stored as given; null until a device entry supplies a size string.
     */
    private String addPicSize = null;
    
    public void setAddPicSize(String addPicSize) {
        this.addPicSize = addPicSize;
    }
    
    public String getAddPicSize() {
        return addPicSize;
    }
    
    // NightModule是否使用夜景滤镜
    private boolean nightModuleUseNightFilter = true;

    public void setNightModuleUseNightFilter(boolean nightModuleUseNightFilter) {
        this.nightModuleUseNightFilter = nightModuleUseNightFilter;
    }

    public boolean isNightModuleUseNightFilter() {
        return nightModuleUseNightFilter;
    }
    
    // 使用一个较小的图像，进行长时间滤镜的处理
    private boolean useSmallerPicForLongTimeFilter = false;
    
    public void setUseSmallerPicForLongTimeFilter(boolean useSmallerPicForLongTimeFilter) {
        this.useSmallerPicForLongTimeFilter = useSmallerPicForLongTimeFilter;
    }
    
    public boolean isUseSmallerPicForLongTimeFilter() {
        return useSmallerPicForLongTimeFilter;
    }
    
    /**
     * Stored as given and false until set.
     */
    private boolean closeFaceCompare = false;

    public void setCloseFaceCompare(boolean closeFaceCompare) {
        this.closeFaceCompare = closeFaceCompare;
    }

    public boolean isCloseFaceCompare() {
        return closeFaceCompare;
    }
    
    // 需要对hdr的样张进行大图处理，默认为false
    private boolean hdrFilterProcessLargePic = false;
    
    public void setHdrFilterProcessLargePic(boolean hdrFilterProcessLargePic) {
        this.hdrFilterProcessLargePic = hdrFilterProcessLargePic;
    }
    
    public boolean isHdrFilterProcessLargePic() {
        return hdrFilterProcessLargePic;
    }

    /**
     * Defaults to true, so screen brightness counts as supported until a device entry turns it
     * off.
     */
    private boolean supportScreenBrightness = true;
    
    public boolean isSupportScreenBrightness() {
        return supportScreenBrightness;
    }
    
    public void setSupportScreenBrightness(boolean supportScreenBrightness) {
        this.supportScreenBrightness = supportScreenBrightness;
    }

    // 对小于等于API 14的手机开启角度方向矫正
    private boolean openOrientationCorrectBelow14 = false;

    public boolean isOpenOrientationCorrectBelow14() {
        return openOrientationCorrectBelow14;
    }

    public void setOpenOrientationCorrectBelow14(boolean openOrientationCorrectBelow14) {
        this.openOrientationCorrectBelow14 = openOrientationCorrectBelow14;
    }
    
    // 不能重复调用setPreviewDisplay的机型
    private boolean cannotRepeatSetPreviewDisplay = false;
    
    public boolean isCannotRepeatSetPreviewDisplay() {
        return this.cannotRepeatSetPreviewDisplay;
    }
    
    public void setCannotRepeatSetPreviewDisplay(boolean cannotRepeatSetPreviewDisplay) {
        this.cannotRepeatSetPreviewDisplay = cannotRepeatSetPreviewDisplay;
    }
    
    // 提供对闪光灯隐藏和静音的接口
    private boolean supportFlash = true;
    
    public boolean isSupportFlash() {
		return supportFlash;
	}

	public void setSupportFlash(boolean supportFlash) {
		this.supportFlash = supportFlash;
	}

	/**
	 * Defaults to true, like supportFlash just above; the two are set separately.
	 */
	private boolean supportSilence = true;
    
    public boolean isSupportSilence() {
		return supportSilence;
	}

	public void setSupportSilence(boolean supportSilence) {
		this.supportSilence = supportSilence;
	}
	
	/**
	 * Defaults to true and is separate from supportFlash, so flash can be reported as unsupported
	 * while this flag stays on.
	 */
	private boolean showFlashInformation = true;
	
	public boolean isShowFlashInformation() {
		return showFlashInformation;
	}

	public void setShowFlashInformation(boolean showFlashInformation) {
		this.showFlashInformation = showFlashInformation;
	}
    
    /**
     * Stored as given and false until set.
     */
    private boolean needSetVideoQualityLow = false;
   
    public boolean isNeedSetVideoQualityLow() {
		return needSetVideoQualityLow;
	}

	public void setNeedSetVideoQualityLow(boolean needSetVideoQualityLow) {
		this.needSetVideoQualityLow = needSetVideoQualityLow;
	}
	
	private boolean needStartPreviewAsyncStopPreview = false;
	
    // 是否开异步线程关闭预览
    public boolean isNeedStartPreviewAsyncStopPreview() {
		return needStartPreviewAsyncStopPreview;
	}
    
	public void setNeedStartPreviewAsyncStopPreview(
			boolean needStartPreviewAsyncStopPreview) {
		this.needStartPreviewAsyncStopPreview = needStartPreviewAsyncStopPreview;
	}
	
	private boolean needVideoPreviewSizeRecorderAndParamSame = false;
	
    // MediaRecorder的setVideoSize必须与Camera.Parameter的preview尺寸相同
	public boolean isNeedVideoPreviewSizeRecorderAndParamSame() {
		return needVideoPreviewSizeRecorderAndParamSame;
	}

	public void setNeedVideoPreviewSizeRecorderAndParamSame(
			boolean needVideoPreviewSizeRecorderAndParamSame) {
		this.needVideoPreviewSizeRecorderAndParamSame = needVideoPreviewSizeRecorderAndParamSame;
	}
	
    /**
     * Stored as given and false until set.
     */
    private boolean delayNormalPicTaken = false;

    // 对于拍照无法连续拍摄的机型，延时拍摄
    public void setDelayNormalPicTaken(boolean delayNormalPicTaken) {
        this.delayNormalPicTaken = delayNormalPicTaken;
    }

    public boolean isDelayNormalPicTaken() {
        return delayNormalPicTaken;
    }

    /**
     * Defaults to true, so macro focus counts as usable until a device entry sets it to false.
     */
    private boolean useMacroFocus = true;
    
    public boolean isUseMacroFocus() {
        return useMacroFocus;
    }

    public void setUseMacroFocus(boolean useMacroFocus) {
        this.useMacroFocus = useMacroFocus;
    }
    
    /**
     * Acts only on the one model compared below and only while the back camera is the active one.
     * It saves the current flash mode, and if that mode is on or auto it switches to torch and
     * applies the change; any other mode is saved but not changed. The restore method puts back
     * the mode saved here, so the two are meant to be called as a pair, this one first.
     * setParameters throws RuntimeException when the driver rejects a value, and nothing here
     * catches it.
     */
    public void modifyXiaoMi3FlashMode(Camera camera) {
        if (AppInstallChecker.getDeviceModel().equals("MI_3")) {
            if (CameraHolder.getInstance().isBackCamera()) {
                Parameters parameters = camera.getParameters();
                // Overwrites the saved mode on every call, even when no change follows. Example: a
                // first call that reads on saves on and switches to torch; a second call before
                // any restore reads torch and saves torch, so the later restore leaves the flash
                // on torch.
                xiaomi3LastFlashMode = parameters.getFlashMode();
                // Only on and auto are switched. equals is called on the value read back from the
                // camera.
                if (xiaomi3LastFlashMode.equals(Parameters.FLASH_MODE_ON) || xiaomi3LastFlashMode.equals(Parameters.FLASH_MODE_AUTO)) {
                    parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    // The modified Parameters object must be applied again with setParameters;
                    // changing it alone does not reach the camera.
                    camera.setParameters(parameters);
                }
            }
        }
    }
    
    // 小米3先将FlashMode设为OFF，再恢复到之前保存的模式
    public void recoverXiaoMi3FlashMode(Camera camera) {
        // The same model and back-camera checks as the save step guard the restore, so on other
        // devices, or with the front camera active, it does nothing.
        if (AppInstallChecker.getDeviceModel().equals("MI_3")) {
            if (CameraHolder.getInstance().isBackCamera()) {
                Parameters parameters = camera.getParameters();
                // The flash is set to off and applied before the saved mode is set and applied, so
                // the camera gets two setParameters calls in that order. Both calls reuse one
                // Parameters object, so each call also sends again every other value read at the
                // start.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                // If no save has happened since the object was created, the field still holds its
                // initial auto, so a restore on its own leaves the flash in auto.
                parameters.setFlashMode(xiaomi3LastFlashMode);
                camera.setParameters(parameters);
            }
        }
    }
    
    // 此方法用于标识SCH-i919手机
    public boolean isSamsungSCH_i919() {
        // An exact, case-sensitive match against the model string from AppInstallChecker; a model
        // string that differs only in letter case or has a suffix does not match.
        return AppInstallChecker.getDeviceModel().equals("SCH-i919");
    }
    
    /**
     * Same exact, case-sensitive comparison against the model string from AppInstallChecker.
     */
    public boolean isZTE_V889D() {
    	return AppInstallChecker.getDeviceModel().equals("ZTE_V889D");
    }

    /**
     * Uses the same model string as the two flash methods above, so it is true on exactly the
     * devices where they act, apart from their extra back-camera check.
     */
    public boolean isXiaoMi3() {
        return AppInstallChecker.getDeviceModel().equals("MI_3");
    }
}
