package com.tencent.camera;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

/**
 * CameraSetting's restore-defaults entry: forgets the values of the screen's preferences, in the
 * screen's own file and in the camera's file, and builds the screen again, which picks each
 * default.
 */
class RestoreDefaultsListener implements Preference.OnPreferenceClickListener {
    final CameraSetting activity;

    RestoreDefaultsListener(CameraSetting activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ListPreference[] shown = { activity.pictureSizePref, activity.jpegQualityPref,
                activity.timerModePref, activity.whiteBalancePref, activity.focusModePref,
                activity.sceneModePref, activity.colorEffectPref, activity.exposurePref };
        SharedPreferences.Editor screenValues = preference.getSharedPreferences().edit();
        for (ListPreference pref : shown) {
            if (pref != null) {
                screenValues.remove(pref.getKey());
            }
        }
        // The screen's change listener copies its values into the camera's file: that file is
        // cleared after it.
        screenValues.commit();
        for (ListPreference pref : shown) {
            if (pref != null) {
                activity.prefsEditor.remove(pref.getKey());
            }
        }
        activity.prefsEditor.commit();
        activity.recreate();
        return true;
    }
}
