/*
 * Shows a searchable, selectable list of the user's friends from a social network and builds
 * "@name" mention text from the selection. The source comes from the "isWeibo" intent extra: 2
 * loads Sina Weibo friends and 3 loads Renren friends. A friend list cached in the "idol_list"
 * preferences is used while the stored token still matches. Otherwise a loader thread fetches the
 * list over the network and saves it back. Recently used friends are kept in a per-source
 * preference key, stored on back press and placed at the top of the displayed list. Results reach
 * the UI through mHandler messages, and the pull-to-refresh header is wired through
 * IdolNetworkCallback.
 */
package com.tencent.qqcamera.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetProfileParam;
import com.renn.rennsdk.param.ListUserFriendParam;
import com.tencent.qqcamera.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdolListActivity extends Activity {

	IdolListView idolListView;
	SideBar sideBar;
	private TextView positionText;
	private Button backButton;
	private Button selectButton;
	TextView noneIdolText;
	EditText searchEditText;
	private WindowManager windowManager;
	/**
	 * Maps a selected friend's name to its value in insertion order, so getSelectedNames emits
	 * mentions in the order they were picked; the loaders pre-check any item whose avatarUrl field
	 * is among the values.
	 */
	public Map selectedNames;

	private final int MSG_SHOW_LIST = 1;
	private final int MSG_UPDATE_LIST = 2;

	int sourceType; 
	public static int sourceCount = 3;

	HandlerThread handlerThread;
	Handler mHandler;
	ProgressDialog mProgressDialog;

	private SinaLoadThread sinaFriendsThread;
	private RenrenLoadThread renrenFriendsThread;

	IdolListAdapter idolAdapter;
	private JSONArray jsonFriends = new JSONArray();

	List<IdolItem> unusedIdols = new ArrayList<IdolItem>();
	List<IdolItem> displayedIdols = new ArrayList<IdolItem>();
	/**
	 * The recently used friends for the current source; they are prepended to displayedIdols and
	 * written back on back press.
	 */
	List<IdolItem> recentIdols = new ArrayList<IdolItem>();


	Boolean flagS = false;
	int countT = 0;

	public HashMap idolMap = new HashMap();

	static SharedPreferences preferences;
	Boolean tokenValid = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idol);
		// Keeps the soft keyboard hidden on entry, even though the search field is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initViews();
		Intent intent = getIntent();
		sourceType = intent.getIntExtra("isWeibo", 0);
		preferences = getSharedPreferences("idol_list", Context.MODE_PRIVATE);
		selectedNames = new LinkedHashMap();
		int isFirstLoadQqFriends = preferences.getInt("first_qq_load", 0);
		int isFirstLoadSinaFriends = preferences.getInt("first_sina_load", 0);
		int isFirstLoadRenrenFriends = preferences.getInt("first_renren_load", 0);
		SharedPreferences.Editor editor = preferences.edit();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setTitle(R.string.idol_please_wait);
		mProgressDialog.setMessage(getString(R.string.read_data_now));

		handlerThread = new HandlerThread("handler_thread");
		handlerThread.start();
		mHandler = new IdolListHandler(this);

		// A stored token that differs from the current Weibo token means a different or renewed
		// login, so the cached recent list is dropped. Putting null removes the key, and later
		// loads fall back to "[]". The list is then fetched again.
		if (sourceType == 2) {
			Oauth2AccessToken accessToken = WeiboTokenStore.readAccessToken(getApplicationContext());
			String currentToken = accessToken.getToken();
			String newToken = preferences.getString("sina_token", null);
			if (currentToken.equals(newToken)) {
				tokenValid = true;
			} else {
				tokenValid = false;
				editor.putString("Sina_rtList", null);
			}
			// Uses the cache only if a load has happened before and the token still matches.
			// Otherwise it marks the first load as done and saves the token before the background
			// fetch starts.
			if (isFirstLoadSinaFriends != 0 && tokenValid) {
				loadIdols("Sina_atList", displayedIdols);
				restoreRecentIdols();
				Message message = mHandler.obtainMessage();
				message.what = MSG_SHOW_LIST;
				mHandler.sendMessage(message);
			} else {
				sinaFriendsThread = new SinaLoadThread(this);
				sinaFriendsThread.start();
				editor.putInt("first_sina_load", 1);
				editor.putString("sina_token", currentToken);
				ShareActivity.shareStatusB = 1;
			}
		}
		
		if (sourceType == 3) {
			String currentToken = RennShareHelper.loadToken(getApplicationContext()).accessToken;
			String newToken = preferences.getString("renren_token", null);
			if (currentToken.equals(newToken)) {
				tokenValid = true;
			} else {
				tokenValid = false;
				editor.putString("Renren_rtList", null);
			}
			if (isFirstLoadRenrenFriends != 0 && tokenValid) {
				loadIdols("Renren_atList", displayedIdols);
				restoreRecentIdols();
				Message message = mHandler.obtainMessage();
				message.what = MSG_SHOW_LIST;
				mHandler.sendMessage(message);
			} else {
				renrenFriendsThread = new RenrenLoadThread(this);
				renrenFriendsThread.start();
				editor.putInt("first_renren_load", 1);
				editor.putString("renren_token", currentToken);
				ShareActivity.shareStatusC = 1;
			}
		}
		// Commits every flag and token change from both branches together. Some of the values read
		// from these preferences (the first-load flags and the removed recent-list key) are set
		// here.
		editor.commit();

		// Shown on both the cached and the network path. It is cancelled in onPause, and dismissed
		// in onDestroy.
		mProgressDialog.show();
		bindListeners();
		idolListView.setOnRefreshListener(new IdolNetworkCallback(this));
	}

	private void initViews() {
		idolListView = (IdolListView) findViewById(R.id.idollist);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		backButton = (Button) findViewById(R.id.idol_back);
		selectButton = (Button) findViewById(R.id.idol_select);
		noneIdolText = (TextView) findViewById(R.id.none_idol);
		searchEditText = (EditText) findViewById(R.id.at_edit_text);
		// The position tip is added straight to the WindowManager as a non-touchable,
		// non-focusable overlay, so it floats above the layout without taking input. It must be
		// removed in onDestroy, or the window leaks.
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		positionText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.idol_list_position, null);
		positionText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionText, lp);
		sideBar.setTipView(positionText);
	}

	private void bindListeners() {
		idolListView.setOnItemClickListener(new IdolItemClickListener(this));
		backButton.setOnClickListener(new BackClickListener2(this));
		selectButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Builds an uppercase initials key for sorting or searching: each char above 128 becomes the
	 * first letter of its first toneless pinyin reading, and other chars are kept as they are. For
	 * example, "ab" followed by a Han character read "zhang" gives "ABZ". A character with no
	 * reading returns null from pinyin4j and is skipped.
	 */
	public static String toPinyinInitials(String pString) {
		char[] charArray = pString.toCharArray();
		String pinyinStr = "";
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE); 
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); 
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] > 128) {
				try {
					String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(charArray[i], format);
					if (pinyins != null && !"".equals(pinyins)) {
						pinyinStr += pinyins[0].charAt(0);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinStr += charArray[i];
			}
		}
		return pinyinStr.toUpperCase();
	}

	@Override
	public void onBackPressed() {
		// The first back press only clears a non-empty search. The next one leaves the screen,
		// saves the recent friends under the source's key and clears the shared text for this
		// source.
		if (searchEditText.getText().toString().length() != 0) {
			searchEditText.setText("");
		} else {
			super.onBackPressed();
			finish();
			String flagName = null;
			if (sourceType == 1)
				flagName = "QQ_rtList";
			if (sourceType == 2)
				flagName = "Sina_rtList";
			if (sourceType == 3)
				flagName = "Renren_rtList";
			saveIdols(recentIdols, flagName);
			ShareActivity.setSharedText(sourceType, "");
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		// Must undo the windowManager.addView from initViews. It also stops the handler thread's
		// looper.
		windowManager.removeView(positionText);
		mProgressDialog.dismiss();
		handlerThread.quit();
		super.onDestroy();
	}

	/**
	 * Serializes the items to a JSON array string under fileName. The keys look swapped on
	 * purpose: avatarUrl goes to "idol_name", name to "idol_nick" and idolId to "idol_head".
	 * loadIdols reads them back with the same mapping, so the two must change together.
	 */
	public void saveIdols(List sources, String fileName) {
		SharedPreferences rtIdol = getSharedPreferences("idol_list",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = rtIdol.edit();
		JSONArray items = new JSONArray();
		List<IdolItem> idolList = sources;
		for (IdolItem idolItem : idolList) {
			JSONObject singleIdolItem = new JSONObject();
			try {
				singleIdolItem.put("idol_name", idolItem.avatarUrl);
				singleIdolItem.put("idol_nick", idolItem.name);
				singleIdolItem.put("idol_head", idolItem.idolId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			items.put(singleIdolItem);
		}
		editor.putString(fileName, items.toString());
		editor.commit();
	}

	/**
	 * Loads the recent list and inserts each item at index 0, which reverses it. A recent list [A,
	 * B, C] puts C, B, A at the head of displayedIdols.
	 */
	public void restoreRecentIdols() {
		String flagName = null;
		if (sourceType == 1)
			flagName = "QQ_rtList";
		if (sourceType == 2)
			flagName = "Sina_rtList";
		if (sourceType == 3)
			flagName = "Renren_rtList";
		loadIdols(flagName, recentIdols);
		for (IdolItem idolItem : recentIdols) {
			displayedIdols.add(0, idolItem);
		}
	}

	/**
	 * Appends the items stored under fileName to targets without clearing it first. A missing key
	 * gives "[]", and unparsable text leaves an empty array. An entry that lacks a key is skipped
	 * alone.
	 */
	public void loadIdols(String fileName, List targets) {
		SharedPreferences rtIdol = getSharedPreferences("idol_list", Context.MODE_PRIVATE);
		JSONArray items = new JSONArray();
		try {
			String identifier = "[]";
			items = new JSONArray(rtIdol.getString(fileName, identifier));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < items.length(); i++) {
			JSONObject singleIdolItem = items.optJSONObject(i);
			try {
				IdolItem idolItem = new IdolItem(this);
				idolItem.idolId = singleIdolItem.getString("idol_head");
				idolItem.avatarUrl = singleIdolItem.getString("idol_name");
				idolItem.name = singleIdolItem.getString("idol_nick");
				targets.add(idolItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getSelectedNames() {
		String selected = "";
		Iterator selectedItems = selectedNames.entrySet().iterator();
		while (selectedItems.hasNext()) {
			Map.Entry entry = (Map.Entry) selectedItems.next();
			String pendingName = (String) entry.getKey();
			if(selected.length() == 0) {
				selected = selected + "@" + pendingName + "\n";
			} else {
				selected += "@" + pendingName + "\n";
			}
		}
		return selected;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * The value 2 equals MSG_UPDATE_LIST. The list is sent as message.obj to mHandler.
	 */
	final void sendIdolsMessage(List sources) {
		Message message = new Message();
		message.what = 2;
		message.obj = sources;
		mHandler.sendMessage(message);
	}

	/**
	 * Replaces the displayedIdols reference instead of copying it, then refreshes the adapter,
	 * which must already be non-null. It also ends the pull-to-refresh state and shows the
	 * empty-list text when the list is empty.
	 */
	final void updateIdolList(Object idols) {
		displayedIdols = (List) idols;
		idolAdapter.notifyDataSetChanged();
		idolListView.onRefreshComplete();
		idolListView.setEnabled(true);
		if (displayedIdols.size() == 0) {
			noneIdolText.setVisibility(View.VISIBLE);
		} else {
			noneIdolText.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes blocking HTTPS calls, so it must not run on the main thread. It first fetches the
	 * user's uid. If that fails, uid stays null and is still sent with the friends request.
	 */
	public void loadWeiboFriends() {
		List loaded = new ArrayList();
		Oauth2AccessToken accessToken = WeiboTokenStore.readAccessToken(getApplicationContext());

		WeiboParameters hParams = new WeiboParameters();
		hParams.add("access_token", accessToken.getToken());
		String jsonResult = null;
		try {
			jsonResult = HttpManager.openUrl("https://api.weibo.com/2/account/get_uid.json", "GET", hParams, hParams.getValue("pic"));
		} catch (WeiboException e) {}
		String uid = null;
		try {
			if (jsonResult != null && !"".equals(jsonResult)) {
				uid = new JSONObject(jsonResult).getString("uid");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		int getCounter = 0, getFriendCount = 0;
		WeiboParameters fParams = new WeiboParameters();
		fParams.add("uid", uid);
		fParams.add("trim_status",1);
		fParams.add("access_token", accessToken.getToken());
		fParams.add("count", 200);
		// Pages with a cursor that moves 200 at a time until it reaches total_number. With 450
		// friends, cursors 0, 200 and 400 give three requests. If a request fails, jsonFriends
		// stays empty and getFriendCount keeps its previous value, which is 0 on the first page,
		// so the loop then stops.
		do {
			fParams.remove("cursor");
			fParams.add("cursor", getCounter);
			jsonFriends = new JSONArray();
			jsonResult = null;
			try {
				jsonResult = HttpManager.openUrl("https://api.weibo.com/2/friendships/friends.json", "GET", fParams, null);
			} catch (WeiboException e) {}
			try {
				if (jsonResult != null && !"".equals(jsonResult)) {
					JSONObject j = new JSONObject(jsonResult);
					jsonFriends = j.getJSONArray("users");
					getFriendCount = j.getInt("total_number");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			int length = jsonFriends.length();
			for (int i = 0; i < length; i++) {
				JSONObject singleIdolItem = jsonFriends.optJSONObject(i);
				try {
					IdolItem idolItem = new IdolItem(this);
					// The fields are mapped as follows: profile_image_url goes to idolId, the
					// account name to avatarUrl, and screen_name to name.
					idolItem.idolId = singleIdolItem.getString("profile_image_url");
					idolItem.avatarUrl = singleIdolItem.getString("name");
					idolItem.name = singleIdolItem.getString("screen_name");
					if (selectedNames.containsValue(idolItem.avatarUrl)) {
						idolItem.checked = true;
					}
					loaded.add(idolItem);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			getCounter += 200;
		} while (getCounter < getFriendCount);
		displayedIdols.clear();
		displayedIdols.addAll(loaded);
		Collections.sort(displayedIdols, new ShareItemComparator());
		// Saves the sorted list before the recent items are prepended, so the "Sina_atList" cache
		// holds only friends.
		saveIdols(displayedIdols, "Sina_atList");
		// If the first-load flag reads 0, the recent list is loaded from preferences now.
		// Otherwise the recent items already in memory are prepended, again in reverse order.
		if (preferences.getInt("first_sina_load", 0) == 0) {
			restoreRecentIdols();
		} else {
			for (IdolItem idolItem : recentIdols) {
				displayedIdols.add(0, idolItem);
			}
		}
	}



	/**
	 * Runs blocking Renren SDK requests, so it must not run on the main thread. It first reads
	 * friendCount from the profile. If that fails, the count stays 0 and only one page is
	 * requested.
	 */
	public void loadRenrenFriends() {
		RennClient rennClient = RennClient.getInstance(this);
		rennClient.setAccessToken(RennShareHelper.loadToken(getApplicationContext()));
		GetProfileParam gParam = new GetProfileParam();
		gParam.setUserId(rennClient.getUid());
		RennResponse response = null;
		try {
			response = rennClient.getRennService().sendSyncRequest(gParam);
		} catch (RennException e1) {
			e1.printStackTrace();
		}
		int friendCount = 0;
		try {
			if (response != null) {
				friendCount = response.getResponseObject().getInt("friendCount");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Counts pages of 100 by integer division plus one: 250 friends gives 3 pages, and 200
		// gives 3 as well, the last being empty. Page numbers start at 1.
		int countedPages = friendCount/100 + 1;
		List loaded = new ArrayList();
		for (int i = 1; i < countedPages + 1; i++) {
			ListUserFriendParam friendParam = new ListUserFriendParam();
			friendParam.setUserId(rennClient.getUid());
			friendParam.setPageSize(100);
			friendParam.setPageNumber(i);	
			try {
				jsonFriends = new JSONArray();
				response =rennClient.getRennService().sendSyncRequest(friendParam);
				try {
					jsonFriends = response.getResponseArray();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				int length = jsonFriends.length();
				for (int j = 0; j < length; j++) {
					JSONObject singleIdolItem = jsonFriends.optJSONObject(j);
					try {
						IdolItem idolItem = new IdolItem(this);
						// Takes the URL of the second entry in the "avatar" array. A friend with
						// fewer than two avatar entries throws JSONException and is skipped.
						idolItem.idolId = singleIdolItem.getJSONArray("avatar").getJSONObject(1).getString("url");
						idolItem.avatarUrl = singleIdolItem.getString("name");
						idolItem.name = singleIdolItem.getString("name");
						if (selectedNames.containsValue(idolItem.avatarUrl)) {
							idolItem.checked = true;
						}
						loaded.add(idolItem);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (RennException e) {
				e.printStackTrace();
			}
		}
		displayedIdols.clear();
		displayedIdols.addAll(loaded);
		Collections.sort(displayedIdols, new ShareItemComparator());
		// Cached before the recent items are prepended, as in the Weibo path; the first-load check
		// that follows also mirrors that path.
		saveIdols(displayedIdols, "Renren_atList");
		if (preferences.getInt("first_renren_load", 0) == 0) {
			restoreRecentIdols();
		} else {
			for (IdolItem idolItem : recentIdols) {
				displayedIdols.add(0, idolItem);
			}
		}
	}

}
