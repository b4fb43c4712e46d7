/*
 * Filters the IdolListActivity list as the search text changes. Non-empty input collects matches
 * into unusedIdols, shows them with a new adapter and sets flagS. Empty input resets the list view
 * to the activity's main adapter and clears flagS.
 */
package com.tencent.qqcamera.share;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher{
	
	final IdolListActivity activity;
	
	SearchTextWatcher(IdolListActivity activity){
		this.activity=activity;
	}
	
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Reads the edit text itself rather than the s argument.
			String inputKey = activity.searchEditText.getText().toString();
			if (inputKey.length() != 0) {// 输入不为空
				activity.idolListView.clearSelection();
				// Lowercased here and again on the pinyin side, so matching ignores case.
				inputKey = inputKey.toLowerCase();
				int size = activity.displayedIdols.size();
				activity.unusedIdols.clear();
				char[] fir = inputKey.toCharArray();
				// Starts at recentIdols.size(), so that many leading entries of displayedIdols are
				// never matched.
				for (int i = activity.recentIdols.size(); i < size; i++) {
					// Only the first typed character picks the mode. E.g. input "zs" has first
					// char 122, so it is matched against each name's lowercase pinyin initials.
					if (fir[0] > 128) {// 中文检索
						if (activity.displayedIdols.get(i).name.contains(inputKey))
							activity.unusedIdols.add(activity.displayedIdols.get(i));
					} else {// 拼音检索
						if (IdolListActivity.toPinyinInitials(activity.displayedIdols.get(i).name).toLowerCase()
								.contains(inputKey)) {
							activity.unusedIdols.add(activity.displayedIdols.get(i));
						}
					}
				}
				activity.flagS = true;
				IdolListAdapter idolAdapter = new IdolListAdapter(activity,activity, activity.unusedIdols);
				activity.idolListView.setAdapter(idolAdapter);
			} else {// 重置listview
				activity.idolListView.resetList();
				activity.flagS = false;
				activity.idolListView.setAdapter(activity.idolAdapter);
			}
		}

	

}
