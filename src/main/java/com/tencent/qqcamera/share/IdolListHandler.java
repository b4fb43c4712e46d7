/*
 * Applies idol list results for IdolListActivity on the looper of the thread that built it. It
 * handles two message codes: one shows the loaded list and one passes new data to the activity.
 */
package com.tencent.qqcamera.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class IdolListHandler extends Handler {
	final IdolListActivity idolListActivity;
	
	IdolListHandler(IdolListActivity ili) {
		super();
		idolListActivity = ili;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 is sent by the load threads. It binds a new adapter over displayedIdols, hands
		// the list to the side bar, dismisses the progress dialog and shows the empty text only
		// when no idols are displayed.
		case 1:
			idolListActivity.idolAdapter = new IdolListAdapter(idolListActivity, idolListActivity, idolListActivity.displayedIdols);	
			idolListActivity.idolListView.setAdapter(idolListActivity.idolAdapter);
			// This has to follow setAdapter, because SideBar.setListView reads the adapter back
			// from the list.
			idolListActivity.sideBar.setListView(idolListActivity.idolListView);
			idolListActivity.mProgressDialog.dismiss();
			if(idolListActivity.displayedIdols.size() == 0){
				idolListActivity.noneIdolText.setVisibility(View.VISIBLE);
			}else{
				idolListActivity.noneIdolText.setVisibility(View.GONE);
			}
			break;
		// Code 2 hands msg.obj to updateIdolList. No break is needed because this is the last
		// case.
		case 2:
			idolListActivity.updateIdolList(msg.obj);
		}
	}
}
