/*
 * Collects device and app facts in an eagerly created singleton. init stores the Context, reads
 * the version code, IMEI and build channel, then loads the screen metrics and the memory class.
 * loadMemoryInfo also sets the FaceDataStore rotation value according to the memory tier. The
 * remaining fields hold whatever is passed to their setters. The getters return 0 or null until
 * init has run.
 */
package com.tencent.common;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.tencent.facedetect.FaceDataStore;
import com.tencent.util.BuildInfo;
import com.tencent.util.SdkVersions;
import com.tencent.util.AppInstallChecker;

public class DeviceInfo {
    private static final String TAG = DeviceInfo.class.getSimpleName();
    /**
     * Created when the class loads, so getInstance needs no null check or lock.
     */
    private static final DeviceInfo instance = new DeviceInfo();
    private String imei;
    private String channel;
    private Context mContext;
    private String versionCode;
    private int screenWidth;
    private int screenHeight;
    private float density;
    private int screenDpi;
    private int memoryTier;
    private int cameraWidth;
    private int cameraHeight;
    private float scale = 0.75f;
    private int faceCount;
    private int faceMode;
    private int orientation;
    private int cameraId;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Must run before the screen and version getters return real values; until then they return 0
     * or null.
     */
    public void init(Context context) {
        this.mContext = context;

        this.versionCode = String.valueOf(AppInstallChecker.getAppVersionCode(mContext));
        this.imei = AppInstallChecker.getImei(mContext);
        this.channel = BuildInfo.getBuildChannel();
        
        // Both loaders read mContext, so it has to be assigned first.
        loadDisplayInfo();
        loadMemoryInfo();
    }

    private void loadDisplayInfo() {
        this.density = AppInstallChecker.getDisplayDensity(mContext);
        this.screenDpi = AppInstallChecker.getDensityDpi(mContext);
        // widthPixels and heightPixels follow the orientation at the moment init runs, so they
        // swap if init runs in landscape.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    @TargetApi(16)
    private void loadMemoryInfo() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Per-app heap limit in megabytes. For example, 48 falls in tier 1 and sets the rotation
        // value to 3.
        int memoryClass = am.getMemoryClass();

        // The memory class decides the tier and the face detection setting.
        if (memoryClass < 32) {
            this.memoryTier = 0;
            FaceDataStore.getInstance().setRotation(4);
        } else if (memoryClass >= 32 && memoryClass < 64) {
            this.memoryTier = 1;
            FaceDataStore.getInstance().setRotation(3);
        } else if (memoryClass >= 64 && memoryClass < 128) {
            this.memoryTier = 2;
            FaceDataStore.getInstance().setRotation(2);
        } else {
            // 128 and above also uses 2, so the two highest tiers differ only in memoryTier.
            this.memoryTier = 3;
            FaceDataStore.getInstance().setRotation(2);
        }

        // getLargeMemoryClass exists only from API 11, hence the version check.
        if (SdkVersions.isHoneycombOrLater()) {
            int largeMemoryClass = am.getLargeMemoryClass();
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long availableMem = mi.availMem;
        long threshold = mi.threshold;
        // MemoryInfo.totalMem exists only from API 16, which matches the method's @TargetApi(16)
        // and this check.
        if (SdkVersions.isJellyBeanOrLater()) {
            long totalMem = mi.totalMem;
        }
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setCameraWidth(int cameraWidth) {
        this.cameraWidth = cameraWidth;
    }

    public void setCameraHeight(int cameraHeight) {
        this.cameraHeight = cameraHeight;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public void setFaceMode(int faceMode) {
        this.faceMode = faceMode;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCameraId() {
        return cameraId;
    }

    private int pictureWidth;
    private int pictureHeight;

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }
}
