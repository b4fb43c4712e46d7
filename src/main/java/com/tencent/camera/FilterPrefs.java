/*
 * Persists, for each filter group, the last chosen filter name and list position in the shared
 * FilterRecordPrefs singleton, keyed by the group id that is also stored there. Every method first
 * reads default_group_id and maps ids 1 to 5 to keys such as group3_filter_last; any other id,
 * including the default 0, falls back to the default value on reads and writes nothing on writes.
 * The Context parameters are not used. saveLastFilterPosition ends by calling save(), while
 * saveLastFilter does not call it.
 */
package com.tencent.camera;

import android.content.Context;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.FilterManager.FilterGroup;
import com.tencent.common.FilterRecordPrefs;

import java.util.Vector;

public class FilterPrefs {
	public static int getDefaultGroupId(Context context) {
		return FilterRecordPrefs.getInstance().getInt(
				"default_group_id", 0);
	}
	public static void setDefaultGroupId(Context context, int defaultGroupId) {
		FilterRecordPrefs.getInstance().putInt(
				"default_group_id", defaultGroupId);
	}
	/**
	 * Returns 0 when no group in 1..5 is selected or when nothing has been stored for the selected
	 * group.
	 */
	public static int getLastFilterPosition(Context context) {
		int lastFilterPosition = 0;
		FilterRecordPrefs filterPrefs = FilterRecordPrefs.getInstance();
		int defalutId = filterPrefs.getInt(
				"default_group_id", 0);
		switch (defalutId) {
		case 1:
			lastFilterPosition = filterPrefs.getInt(
					"group1_filter_last_position", 0);
			break;
		case 2:
			lastFilterPosition = filterPrefs.getInt(
					"group2_filter_last_position", 0);
			break;
		case 3:
			lastFilterPosition = filterPrefs.getInt(
					"group3_filter_last_position", 0);
			break;
		case 4:
			lastFilterPosition = filterPrefs.getInt(
					"group4_filter_last_position", 0);
			break;
		case 5:
			lastFilterPosition = filterPrefs.getInt(
					"group5_filter_last_position", 0);
			break;
		default:
			break;
		}
		return lastFilterPosition;
	}
	/**
	 * With a group id outside 1..5 nothing is put, but save() still runs.
	 */
	public static void saveLastFilterPosition(Context context,
			int lastFilterPosition) {
		FilterRecordPrefs filterPrefs = FilterRecordPrefs.getInstance();
		int defalutId = filterPrefs.getInt(
				"default_group_id", 0);
		switch (defalutId) {
		case 1:
			filterPrefs.putInt("group1_filter_last_position",
					lastFilterPosition);
			break;
		case 2:
			filterPrefs.putInt("group2_filter_last_position",
					lastFilterPosition);
			break;
		case 3:
			filterPrefs.putInt("group3_filter_last_position",
					lastFilterPosition);
			break;
		case 4:
			filterPrefs.putInt("group4_filter_last_position",
					lastFilterPosition);
			break;
		case 5:
			filterPrefs.putInt("group5_filter_last_position",
					lastFilterPosition);
			break;
		default:
			break;
		}
		filterPrefs.save();
	}
	/**
	 * Resolves the stored name against the live filter list. Returns null when no name is stored,
	 * when the group id exceeds the number of groups, or when no filter in that group has that
	 * name.
	 */
	public static BaseFilterDes getLastFilter(Context context) {
		String filterName = "";
		FilterRecordPrefs filterPrefs = FilterRecordPrefs.getInstance();
		int defalutId = filterPrefs.getInt(
				"default_group_id", 0);
		switch (defalutId) {
		case 1:
			filterName = filterPrefs.getString(
					"group1_filter_last", "");
			break;
		case 2:
			filterName = filterPrefs.getString(
					"group2_filter_last", "");
			break;
		case 3:
			filterName = filterPrefs.getString(
					"group3_filter_last", "");
			break;
		case 4:
			filterName = filterPrefs.getString(
					"group4_filter_last", "");
			break;
		case 5:
			filterName = filterPrefs.getString(
					"group5_filter_last", "");
			break;
		default:
			break;
		}
		// A non-empty name can only come from ids 1..5, so from here on defalutId - 1 is never
		// negative.
		if (filterName.equals("")) {
			return null;
		}
		Vector<FilterGroup> group = FilterManager.getFilterGroupList();
		// Group ids are 1-based: id 3 maps to index 2, and an id equal to size() selects the last
		// group.
		if (defalutId > group.size()) {
			return null;
		}
		FilterGroup mFilterGroup = group.get(defalutId - 1);
		// Linear search by name; if names repeat, the first match wins.
		for (int i = 0; i < mFilterGroup.mFilterList.size(); i++) {
			if (filterName.equals(mFilterGroup.mFilterList.get(i).getName())) {
				return mFilterGroup.mFilterList.get(i);
			}
		}
		return null;
	}
	public static void saveLastFilter(Context context,
			BaseFilterDes lastFilterDes) {
		// A null descriptor leaves the stored name unchanged.
		if (lastFilterDes == null) {
			return;
		}
		FilterRecordPrefs filterPrefs = FilterRecordPrefs.getInstance();
		int defalutId = filterPrefs.getInt(
				"default_group_id", 0);
		switch (defalutId) {
		case 1:
			filterPrefs.putString("group1_filter_last",
					lastFilterDes.getName());
			break;
		case 2:
			filterPrefs.putString("group2_filter_last",
					lastFilterDes.getName());
			break;
		case 3:
			filterPrefs.putString("group3_filter_last",
					lastFilterDes.getName());
			break;
		case 4:
			filterPrefs.putString("group4_filter_last",
					lastFilterDes.getName());
			break;
		case 5:
			filterPrefs.putString("group5_filter_last",
					lastFilterDes.getName());
			break;
		default:
			break;
		}
	}
}
