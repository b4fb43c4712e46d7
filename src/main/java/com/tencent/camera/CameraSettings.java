package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The camera's preferences over the app's default SharedPreferences. Camera keys (pref_camera_*,
 * pref_video_*) are kept per camera under the key followed by suffix; every other key is raw and
 * shared. The put methods gather one batch of edits that save() writes.
 */
public class CameraSettings implements SharedPreferences {
    final SharedPreferences prefs;
    String suffix = "";

    /**
     * What the camera opened last offers, by preference key (picture sizes as Camera.Size, the
     * other lists as strings), and its exposure compensation range: filled where the camera's
     * parameters are read, shown by CameraSetting.
     */
    public static final Map<String, List<?>> supportedValues = new HashMap<String, List<?>>();
    public static int maxExposureIndex;
    public static int minExposureIndex;
    public static float exposureStep;
    private SharedPreferences.Editor pending;

    public CameraSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return new CameraSettings(context);
    }

    static boolean isRawKey(String key) {
        return !key.startsWith("pref_camera_") && !key.startsWith("pref_video_");
    }

    private String stored(String key) {
        return isRawKey(key) ? key : key + suffix;
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(stored(key), defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(stored(key), defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(stored(key), defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(stored(key), defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(stored(key), defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(stored(key), defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(stored(key));
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new PrefsEditorWrapper(this);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private synchronized SharedPreferences.Editor pending() {
        if (pending == null) {
            pending = edit();
        }
        return pending;
    }

    public void putBoolean(String key, boolean value) {
        pending().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        pending().putString(key, value);
    }

    public void putLong(String key, long value) {
        pending().putLong(key, value);
    }

    /** Writes the edits gathered by the put methods. */
    public synchronized void save() {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }

    /** The camera opened last (0 when none was), kept with the keys every camera shares. */
    public static int readPreferredCameraId(SharedPreferences prefs) {
        return Integer.parseInt(prefs.getString("camera_id", "0"));
    }

    public static void writePreferredCameraId(SharedPreferences prefs, int cameraId) {
        prefs.edit().putString("camera_id", String.valueOf(cameraId)).apply();
    }

    /** The version that the shared and the per-camera sets were last written by. */
    static final int CURRENT_VERSION = 1;
    static final int CURRENT_LOCAL_VERSION = 1;

    /** Marks the shared set as written by this version (no key of an older one needs moving). */
    public static void upgradeGlobalPreferences(SharedPreferences pref) {
        if (pref.getInt("pref_version_key", 0) < CURRENT_VERSION) {
            pref.edit().putInt("pref_version_key", CURRENT_VERSION).commit();
        }
    }

    /** The same for the set of the camera now open. */
    public static void upgradeLocalPreferences(SharedPreferences pref) {
        if (pref.getInt("pref_local_version_key", 0) < CURRENT_LOCAL_VERSION) {
            pref.edit().putInt("pref_local_version_key", CURRENT_LOCAL_VERSION).commit();
        }
    }

    /** Gives the camera now open the flash, white balance and exposure it starts with. */
    public static void applyLocalDefaults(SharedPreferences local, Context context) {
        SharedPreferences.Editor editor = local.edit();
        if (!local.contains("pref_camera_flashmode_key")) {
            editor.putString("pref_camera_flashmode_key", "auto");
        }
        if (!local.contains("pref_camera_whitebalance_key")) {
            editor.putString("pref_camera_whitebalance_key", "auto");
        }
        if (!local.contains("pref_camera_exposure_key")) {
            editor.putString("pref_camera_exposure_key", "0");
        }
        editor.commit();
    }
}
