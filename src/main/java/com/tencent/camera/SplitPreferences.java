package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Preferences kept in two files: the app's default file for keys every camera shares, and one
 * file per camera for the camera keys (pref_camera_*, pref_video_*), chosen by setLocalId. Reads
 * and writes go to the file that isPrimaryKey names; SplitPreferencesEditor writes both.
 */
public class SplitPreferences implements SharedPreferences {
    final SharedPreferences primaryPrefs;
    SharedPreferences secondaryPrefs;

    public SplitPreferences(Context context) {
        primaryPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** True for the keys shared by every camera, the same keys CameraSettings keeps raw. */
    static boolean isPrimaryKey(String key) {
        return CameraSettings.isRawKey(key);
    }

    /** Switches the camera keys to the file of this camera. */
    public void setLocalId(Context context, int cameraId) {
        secondaryPrefs = context.getSharedPreferences(
                context.getPackageName() + "_preferences_" + cameraId, Context.MODE_PRIVATE);
    }

    public SharedPreferences getGlobal() {
        return primaryPrefs;
    }

    public SharedPreferences getLocal() {
        return secondaryPrefs;
    }

    private SharedPreferences prefsFor(String key) {
        return isPrimaryKey(key) ? primaryPrefs : secondaryPrefs;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<String, Object>(primaryPrefs.getAll());
        all.putAll(secondaryPrefs.getAll());
        return all;
    }

    @Override
    public String getString(String key, String defValue) {
        return prefsFor(key).getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefsFor(key).getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefsFor(key).getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefsFor(key).getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefsFor(key).getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefsFor(key).getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefsFor(key).contains(key);
    }

    @Override
    public Editor edit() {
        return new SplitPreferencesEditor(this);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        primaryPrefs.registerOnSharedPreferenceChangeListener(listener);
        secondaryPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        primaryPrefs.unregisterOnSharedPreferenceChangeListener(listener);
        secondaryPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
