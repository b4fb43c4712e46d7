/*
 * Once a network check completes, reads the connection state again. When connected, it posts an
 * empty message to a ResultHandler on the activity's background looper and disables the idol list.
 * Otherwise it only ends the list's pull-to-refresh.
 */
package com.tencent.qqcamera.share;

import android.os.Handler;
import android.os.Message;

import com.tencent.CloudService.NetworkBase.CheckNetwork;

class IdolNetworkCallback implements NetworkCheckListener {
	final IdolListActivity activity;
	IdolNetworkCallback(IdolListActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onComplete() {
		CheckNetwork.NetworkState networkState = new CheckNetwork.NetworkState();
		networkState = CheckNetwork.checkNetworkState(activity);
		if (networkState.mIsConnected) {
			Handler resulthandler = new ResultHandler(activity,
					activity.handlerThread.getLooper());
			Message msg = resulthandler.obtainMessage();
			msg.sendToTarget();
			activity.idolListView.setEnabled(false);
		} else {
			activity.idolListView.onRefreshComplete();
		}
	}
}
