/*
 * Background work for the new-user guide: it reads the preferred filter names from
 * FilterDbManager, then calls delete on that manager and initializes FilterManager. It marks each
 * matching filter as preferred, then sets canFinish on the activity.
 */
package com.tencent.camera;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterDbManager;
import com.valtetor.filter.FilterDbManager.PreferFilterItem;
import com.valtetor.filter.FilterManager;

import java.util.ArrayList;
import java.util.Vector;

class GuidePreloadThread extends Thread {
	final NewUserGuideActivity activity;

	GuidePreloadThread(NewUserGuideActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		FilterDbManager fbManager = new FilterDbManager(activity.getApplicationContext());
		ArrayList<PreferFilterItem> list = new ArrayList<PreferFilterItem>();

		try {
			// On a read failure the list stays empty, so no filter is marked, but delete is still
			// called.
			list = fbManager.getAllPreferFilters();
		} catch (Exception e) {
			e.printStackTrace();
		}
		fbManager.delete();

		FilterManager.InitializeTools(activity.getApplicationContext());
		try {
			Vector<BaseFilterDes> allFilters = FilterManager.GetFilterTools();
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < allFilters.size(); j++) {
					if (list.get(i).name.equals(allFilters.get(j).getName())) {
						FilterManager.setPreferFilter(allFilters.get(j), true);
						// Only the first filter with a matching name is marked for each preferred
						// item.
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.canFinish = true;
	}
}
