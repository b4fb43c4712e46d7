/*
 * Builds a per-camera settings screen with list preferences for picture size, JPEG quality, timer,
 * white balance, focus mode, scene mode, color effect and exposure. onCreate opens a
 * SharedPreferences file named from the package name and camera id. initPreferences then creates
 * each ListPreference in code, narrows its choices to CameraSettings.supportedValues and picks its
 * value from that file. The widgets persist into the screen's own SharedPreferences, and each
 * change runs updateSummaries, which refreshes summaries and copies every value into the
 * per-camera file. A scene mode other than auto locks white balance and focus mode.
 */
package com.tencent.camera;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraSetting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Default preferences, read only to find which camera is selected.
	 */
	SharedPreferences defaultPrefs;
	/**
	 * One file per camera id. Every value shown on this screen is copied here through prefsEditor.
	 */
	SharedPreferences cameraPrefs;
	/**
	 * A single editor kept for the activity's lifetime. Each apply() pushes whatever has been put
	 * so far.
	 */
	SharedPreferences.Editor prefsEditor;
	private int cameraId;
	private List supportedPictureSizes;
	private PreferenceScreen restoreDefaultsScreen;
	android.preference.ListPreference pictureSizePref;
	android.preference.ListPreference jpegQualityPref;
	android.preference.ListPreference timerModePref;
	android.preference.ListPreference whiteBalancePref;
	android.preference.ListPreference focusModePref;
	android.preference.ListPreference colorEffectPref;
	android.preference.ListPreference sceneModePref;
	android.preference.ListPreference exposurePref;
	/**
	 * Only indices 3 and 4 are read, by updatePreferenceStates. Both hold 0, so white balance and
	 * focus mode are forced to their first entry.
	 */
	static final int[] valueIndexTable = { 1, 0, 0, 0, 0, 0, 0, 0, 2 };

	/**
	 * Turns each Camera.Size into a "WIDTHxHEIGHT" string, so a 1280 by 720 size becomes
	 * "1280x720". filterEntries compares strings, so this lets the list match the picture-size
	 * entry values.
	 */
	private static List convertSizesToStrings(List sizes) {
		ArrayList stringSizes = new ArrayList();
		Iterator itr = sizes.iterator();
		while (itr.hasNext()) {
			Camera.Size size = (Camera.Size) itr.next();
			stringSizes.add(String.format("%dx%d", new Object[] {
					Integer.valueOf(size.width), Integer.valueOf(size.height) }));
		}

		return stringSizes;
	}

	/**
	 * Replaces the resource entries with one entry per whole step of exposure compensation.
	 * Indices are scaled by exposureStep into steps, rounded inward and listed highest first, and
	 * each value is the index that step maps back to. Example: max 4, min -4, step 0.5 gives max
	 * 2, min -2 and entries "+2", "+1", "0", "-1", "-2" with values 4, 2, 0, -2, -4. When both
	 * indices are 0, the resource entries stay and no value is chosen.
	 */
	private void initExposurePreference(
			android.preference.ListPreference exposurePref) {
		int max = CameraSettings.maxExposureIndex;
		int min = CameraSettings.minExposureIndex;
		if (max != 0 || min != 0) {
			float step = CameraSettings.exposureStep;
			max = (int) Math.floor(max * step);
			min = (int) Math.ceil(min * step);
			CharSequence[] entries = new CharSequence[max - min + 1];
			CharSequence[] entryValues = new CharSequence[max - min + 1];
			for (int i = min; i <= max; i++) {
				// Position max - i puts the largest step at index 0.
				entryValues[max - i] = Integer.toString(Math.round(i / step));
				StringBuilder builder = new StringBuilder();
				if (i > 0)
					builder.append('+');
				entries[max - i] = builder.append(i).toString();
			}

			exposurePref.setEntries(entries);
			exposurePref.setEntryValues(entryValues);
			String defaultValue;
			// A value is picked only when there is a real choice: the stored value if it is still
			// present, otherwise the first, highest entry.
			if (exposurePref.getEntries().length > 1) {
				defaultValue = cameraPrefs.getString(
						"pref_camera_exposure_key",
						getString(R.string.pref_exposure_default));
				if (exposurePref.findIndexOfValue(defaultValue) == -1)
					exposurePref.setValueIndex(0);
				else {
					exposurePref.setValueIndex(exposurePref
							.findIndexOfValue(defaultValue));
				}
				exposurePref.setSummary(exposurePref.getEntry());
			}

		}
	}

	/**
	 * Keeps, in resource order, only the entries whose value string appears in supportedList.
	 * indexOf matches by equals, so the list must hold strings. It then selects the stored value
	 * for prefKey if that value survived, else the first entry. Example: values auto,
	 * incandescent, daylight with supported [auto, daylight] and stored incandescent leaves two
	 * entries and selects auto. A null or empty list leaves the preference untouched, and if
	 * nothing survives no value is set.
	 */
	public static void filterEntries(
			android.preference.ListPreference pref, List supportedList,
			String prefKey, SharedPreferences prefs) {
		if (supportedList != null && supportedList.size() >= 1) {
			ArrayList filteredEntries = new ArrayList();
			ArrayList filteredEntryValues = new ArrayList();
			CharSequence entries[] = pref.getEntries();
			CharSequence entryValues[] = pref.getEntryValues();
			for (int i = 0, len = entryValues.length; i < len; i++)
				if (supportedList
						.indexOf(entryValues[i].toString()) >= 0) {
					filteredEntries.add(entries[i]);
					filteredEntryValues.add(entryValues[i]);
				}

			CharSequence vsentries[] = new CharSequence[filteredEntries.size()];
			CharSequence vsentryValues[] = new CharSequence[filteredEntryValues
					.size()];
			pref.setEntries((CharSequence[]) filteredEntries.toArray(vsentries));
			pref.setEntryValues((CharSequence[]) filteredEntryValues
					.toArray(vsentryValues));
			if (pref.getEntries().length >= 1) {
				String defaultValue = prefs.getString(prefKey, null);
				if (defaultValue == null
						|| pref.findIndexOfValue(defaultValue) == -1)
					pref.setValueIndex(0);
				else
					pref.setValueIndex(pref
							.findIndexOfValue(defaultValue));
				pref.setSummary(pref.getEntry());
			}

		}
	}

	/**
	 * Builds a picture category, then an advanced category that ends with the restore-defaults
	 * entry, and finally writes all values to the per-camera file. Picture size, focus mode and
	 * scene mode exist only for camera 0. White balance, focus mode and scene mode are also built
	 * only when supportedValues has a list for their key. Any preference not built stays null, and
	 * every later method checks for that.
	 */
	private void initPreferences() {
		PreferenceScreen prefRoot = getPreferenceScreen();
		PreferenceCategory pictureCategory = new PreferenceCategory(this);
		pictureCategory.setTitle(R.string.pref_camera_picturesize_title);
		prefRoot.addPreference(pictureCategory);
		// picture size is only offered for camera 0
		if (cameraId == 0) {
			pictureSizePref = new android.preference.ListPreference(this);
			pictureSizePref
					.setEntries(R.array.pref_camera_picturesize_entries);
			pictureSizePref
					.setEntryValues(R.array.pref_camera_picturesize_entryvalues);
			pictureSizePref
					.setKey("pref_camera_picturesize_key");
			pictureSizePref
					.setTitle(R.string.pref_camera_picturesize_title);
			pictureSizePref
					.setDialogTitle(R.string.pref_camera_picturesize_title);
			pictureSizePref
					.setSummary(R.string.pref_camera_picturesize_entry_2592x1552);
			pictureCategory.addPreference(pictureSizePref);
			if (pictureSizePref != null) {
				List<Camera.Size> pictureSizeList = (List) CameraSettings.supportedValues
						.get("pref_camera_picturesize_key");
				supportedPictureSizes = pictureSizeList;
				// Sizes become strings so filterEntries can compare them with the entry values.
				List pictureSizeStringList = convertSizesToStrings(pictureSizeList);
				filterEntries(
						pictureSizePref,
						pictureSizeStringList,
						"pref_camera_picturesize_key",
						cameraPrefs);
				// The stored picture size is applied again after filtering, so a saved value
				// replaces whatever entry filterEntries selected.
				String defaultValue = cameraPrefs.getString(
						"pref_camera_picturesize_key", null);
				if (defaultValue != null) {
					pictureSizePref.setValue(defaultValue);
					pictureSizePref.setSummary(pictureSizePref.getEntry());
				}
			}
		} //jpgQuality
		jpegQualityPref = new android.preference.ListPreference(this);
		jpegQualityPref
				.setEntries(R.array.pref_camera_jpegquality_entries);
		jpegQualityPref
				.setEntryValues(R.array.pref_camera_jpegquality_entryvalues);
		jpegQualityPref
				.setKey("pref_camera_jpegquality_key");
		jpegQualityPref
				.setTitle(R.string.pref_camera_jpegquality_title);
		jpegQualityPref
				.setDialogTitle(R.string.pref_camera_jpegquality_title);
		jpegQualityPref
				.setSummary(R.string.pref_camera_jpegquality_entry_superfine);
		jpegQualityPref
				.setDefaultValue(getString(R.string.pref_camera_jpegquality_default));
		pictureCategory.addPreference(jpegQualityPref);
		if (jpegQualityPref != null) {
			// JPEG quality is not filtered. The stored value, or the resource default, is selected
			// and shown as the summary.
			String defaultValue = cameraPrefs.getString(
					"pref_camera_jpegquality_key",
					getString(R.string.pref_camera_jpegquality_default));
			if (defaultValue != null) {
				jpegQualityPref.setValue(defaultValue);
				jpegQualityPref.setSummary(jpegQualityPref.getEntry());
			}

			jpegQualityPref.setSummary(jpegQualityPref.getEntry());
		}
		PreferenceCategory advancedCategory = new PreferenceCategory(this);
		advancedCategory
				.setTitle(R.string.pref_camera_advanced_settings);
		prefRoot.addPreference(advancedCategory);
		// timeModePref
		timerModePref = new android.preference.ListPreference(this);
		timerModePref.setEntries(R.array.pref_camera_timermode_entries);
		timerModePref
				.setEntryValues(R.array.pref_camera_timermode_entryvalues);
		timerModePref.setKey("pref_camera_timermode_key");
		timerModePref.setTitle(R.string.pref_camera_timermode_title);
		timerModePref.setDialogTitle(R.string.pref_camera_timermode_title);
		timerModePref.setSummary(R.string.pref_camera_timermode_entry_close);
		advancedCategory.addPreference(timerModePref);
		if (timerModePref != null) {
			// Timer mode falls back to the first entry when neither the stored value nor the
			// default is among the entries.
			String defaultValue = cameraPrefs.getString(
					"pref_camera_timermode_key",
					getString(R.string.pref_camera_timermode_default));
			if (defaultValue != null) {
				if (timerModePref.findIndexOfValue(defaultValue) == -1)
					timerModePref.setValueIndex(0);
				else {
					timerModePref.setValueIndex(timerModePref
							.findIndexOfValue(defaultValue));
				}
				timerModePref.setSummary(timerModePref.getEntry());
			}

		}
		// White balance is offered only when the camera reports supported values for it.
		if (CameraSettings.supportedValues
				.get("pref_camera_whitebalance_key") != null) {
			whiteBalancePref = new android.preference.ListPreference(this);
			whiteBalancePref
					.setEntries(R.array.pref_camera_whitebalance_entries);
			whiteBalancePref
					.setEntryValues(R.array.pref_camera_whitebalance_entryvalues);
			whiteBalancePref
					.setKey("pref_camera_whitebalance_key");
			whiteBalancePref
					.setTitle(R.string.pref_camera_whitebalance_title);
			whiteBalancePref
					.setDialogTitle(R.string.pref_camera_whitebalance_title);
			whiteBalancePref
					.setSummary(R.string.pref_camera_whitebalance_entry_auto);
			advancedCategory.addPreference(whiteBalancePref);
			if (whiteBalancePref != null)
				filterEntries(
						whiteBalancePref,
						(List) CameraSettings.supportedValues
								.get("pref_camera_whitebalance_key"),
						"pref_camera_whitebalance_key",
						cameraPrefs);
		}
		if (cameraId == 0) {
			if (CameraSettings.supportedValues
					.get("pref_camera_focusmode_key") != null) {
				focusModePref = new android.preference.ListPreference(this);
				focusModePref
						.setEntries(R.array.pref_camera_focusmode_entries);
				focusModePref
						.setEntryValues(R.array.pref_camera_focusmode_entryvalues);
				focusModePref
						.setKey("pref_camera_focusmode_key");
				focusModePref
						.setTitle(R.string.pref_camera_focusmode_title);
				focusModePref
						.setDialogTitle(R.string.pref_camera_focusmode_title);
				focusModePref
						.setSummary(R.string.pref_camera_focusmode_entry_auto);
				advancedCategory.addPreference(focusModePref);
				if (focusModePref != null)
					filterEntries(
							focusModePref,
							(List) CameraSettings.supportedValues
									.get("pref_camera_focusmode_key"),
							"pref_camera_focusmode_key",
							cameraPrefs);
			}
			if (CameraSettings.supportedValues
					.get("pref_camera_scenemode_key") != null) {
				sceneModePref = new android.preference.ListPreference(this);
				sceneModePref
						.setEntries(R.array.pref_camera_scenemode_entries);
				sceneModePref
						.setEntryValues(R.array.pref_camera_scenemode_entryvalues);
				sceneModePref
						.setKey("pref_camera_scenemode_key");
				sceneModePref
						.setTitle(R.string.pref_camera_scenemode_title);
				sceneModePref
						.setDialogTitle(R.string.pref_camera_scenemode_title);
				sceneModePref
						.setSummary(R.string.pref_camera_scenemode_entry_auto);
				advancedCategory.addPreference(sceneModePref);
				if (sceneModePref != null)
					filterEntries(
							sceneModePref,
							(List) CameraSettings.supportedValues
									.get("pref_camera_scenemode_key"),
							"pref_camera_scenemode_key",
							cameraPrefs);
			}
		}
		colorEffectPref = new android.preference.ListPreference(this);
		colorEffectPref
				.setEntries(R.array.pref_camera_coloreffect_entries);
		colorEffectPref
				.setEntryValues(R.array.pref_camera_coloreffect_entryvalues);
		colorEffectPref
				.setKey("pref_camera_coloreffect_key");
		colorEffectPref
				.setTitle(R.string.pref_camera_coloreffect_title);
		colorEffectPref
				.setDialogTitle(R.string.pref_camera_coloreffect_title);
		colorEffectPref
				.setSummary(R.string.pref_camera_coloreffect_entry_none);
		advancedCategory.addPreference(colorEffectPref);
		// Color effect is always added. With no supported list, filterEntries keeps the resource
		// entries and no stored value is selected here.
		if (colorEffectPref != null)
			filterEntries(
					colorEffectPref,
					(List) CameraSettings.supportedValues
							.get("pref_camera_coloreffect_key"),
					"pref_camera_coloreffect_key",
					cameraPrefs);
		exposurePref = new android.preference.ListPreference(this);
		exposurePref.setEntries(R.array.pref_camera_exposure_entries);
		exposurePref
				.setEntryValues(R.array.pref_camera_exposure_entryvalues);
		exposurePref.setKey("pref_camera_exposure_key");
		exposurePref.setTitle(R.string.pref_exposure_title);
		exposurePref.setDialogTitle(R.string.pref_exposure_title);
		exposurePref.setSummary(R.string.pref_exposure_default);
		advancedCategory.addPreference(exposurePref);
		if (exposurePref != null)
			initExposurePreference(exposurePref);
		restoreDefaultsScreen = getPreferenceManager().createPreferenceScreen(
				this);
		restoreDefaultsScreen.setTitle(R.string.pref_restore_detail);
		advancedCategory.addPreference(restoreDefaultsScreen);
		if (restoreDefaultsScreen != null)
			restoreDefaultsScreen
					.setOnPreferenceClickListener(new RestoreDefaultsListener(
							this));
		// Copies every built preference's value into the per-camera file once, so the file matches
		// the screen before any change is made.
		updatePreferenceStates();
	}

	/**
	 * Runs on each change to the screen's preferences. Scene mode and timer are put and applied
	 * before updatePreferenceStates runs. apply() updates the in-memory values at once, and
	 * updatePreferenceStates reads the scene mode back from this file to decide whether white
	 * balance and focus stay enabled.
	 */
	private void updateSummaries() {
		if (pictureSizePref != null)
			pictureSizePref.setSummary(pictureSizePref.getEntry());
		if (sceneModePref != null) {
			sceneModePref.setSummary(sceneModePref.getEntry());
			prefsEditor
					.putString(
							"pref_camera_scenemode_key",
							sceneModePref.getValue());
			prefsEditor.apply();
		}
		if (timerModePref != null) {
			timerModePref.setSummary(timerModePref.getEntry());
			prefsEditor
					.putString(
							"pref_camera_timermode_key",
							timerModePref.getValue());
			prefsEditor.apply();
		}
		if (jpegQualityPref != null)
			jpegQualityPref.setSummary(jpegQualityPref.getEntry());
		if (colorEffectPref != null)
			colorEffectPref.setSummary(colorEffectPref.getEntry());
		if (exposurePref != null)
			exposurePref.setSummary(exposurePref.getEntry());
		updatePreferenceStates();
	}

	/**
	 * Uses the scene mode stored in the per-camera file, falling back to the resource default.
	 * "auto" enables white balance and focus mode; any other mode disables both and forces their
	 * first entry. Afterwards the value of every non-null preference is put into the per-camera
	 * file and applied together.
	 */
	private void updatePreferenceStates() {
		String sceneMode = cameraPrefs.getString(
				"pref_camera_scenemode_key",
				getString(R.string.pref_camera_scenemode_default));
		if ("auto".equals(sceneMode))
		{
			if (whiteBalancePref != null) {
				whiteBalancePref.setEnabled(true);
				whiteBalancePref.setSummary(whiteBalancePref.getEntry());
			}
			if (focusModePref != null) {
				focusModePref.setEnabled(true);
				focusModePref.setSummary(focusModePref.getEntry());
			}
		} else {
			if (whiteBalancePref != null) {
				whiteBalancePref.setEnabled(false);
				whiteBalancePref.setValueIndex(valueIndexTable[3]);
				whiteBalancePref.setSummary(whiteBalancePref.getEntry());
			}
			if (focusModePref != null) {
				focusModePref.setEnabled(false);
				focusModePref.setValueIndex(valueIndexTable[4]);
				focusModePref.setSummary(focusModePref.getEntry());
			}
		}
		if (sceneModePref != null)
			sceneModePref.setSummary(sceneModePref.getEntry());
		if (pictureSizePref != null)
			prefsEditor.putString("pref_camera_picturesize_key",
					pictureSizePref.getValue());
		if (jpegQualityPref != null)
			prefsEditor.putString("pref_camera_jpegquality_key",
					jpegQualityPref.getValue());
		if (timerModePref != null)
			prefsEditor.putString("pref_camera_timermode_key",
					timerModePref.getValue());
		if (whiteBalancePref != null)
			prefsEditor.putString("pref_camera_whitebalance_key",
					whiteBalancePref.getValue());
		if (colorEffectPref != null)
			prefsEditor.putString("pref_camera_coloreffect_key",
					colorEffectPref.getValue());
		if (exposurePref != null)
			prefsEditor.putString("pref_camera_exposure_key",
					exposurePref.getValue());
		if (sceneModePref != null)
			prefsEditor.putString("pref_camera_scenemode_key",
					sceneModePref.getValue());
		if (focusModePref != null)
			prefsEditor.putString("pref_camera_focusmode_key",
					focusModePref.getValue());
		prefsEditor.apply();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		cameraId = CameraSettings.readPreferredCameraId(defaultPrefs);
		cameraPrefs = getSharedPreferences(
				getPackageName() + "_preferences_" + cameraId, 0);
		prefsEditor = cameraPrefs.edit();
		addPreferencesFromResource(R.xml.camera_setting_preferences);
		initPreferences();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The listener is registered only while the activity is resumed, so values set during
		// onCreate's initPreferences never trigger updateSummaries.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Every key change refreshes all summaries and copies all values again, whichever key
		// changed.
		updateSummaries();
	}

}
