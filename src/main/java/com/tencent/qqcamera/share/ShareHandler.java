/*
 * Handler bound to the looper of the thread that creates it, updating ShareActivity's
 * successLayout by message code. 101 hides the layout, 102 shows the success views, 103 restores
 * content, 104 shows the failure text, and 105 refreshes the progress counter. 102 and 104 also
 * set lastRequestCode to 1 or 0 and reveal confirmButton.
 */
package com.tencent.qqcamera.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqcamera.R;

class ShareHandler extends Handler{
	final ShareActivity activity;
	
	ShareHandler(ShareActivity activity){
		this.activity=activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 102:
		  activity.lastRequestCode=1;
		  activity.successLayout.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		  activity.successLayout.findViewById(R.id.send_text).setVisibility(View.VISIBLE);  
		  activity.successLayout.findViewById(R.id.img_send_pd).setVisibility(View.GONE);
		  activity.successLayout.findViewById(R.id.img_pd_text).setVisibility(View.GONE);
		  activity.confirmButton.setVisibility(View.VISIBLE);   
		  // lastRequestCode was just set to 1, so the toast appears exactly when destroyed is set.
		  if(activity.lastRequestCode==1 && activity.destroyed)
			  Toast.makeText(activity.getApplicationContext(), R.string.share_pic_success, Toast.LENGTH_SHORT).show();
		  break;
		case 103:
			activity.restoreContent();
			break;
		case 104:
			activity.lastRequestCode=0;
			activity.successLayout.findViewById(R.id.imageView1).setVisibility(View.GONE);
			activity.successLayout.findViewById(R.id.send_text).setVisibility(View.GONE);
			activity.successLayout.findViewById(R.id.img_send_pd).setVisibility(View.GONE);
			activity.successLayout.findViewById(R.id.img_pd_text).setVisibility(View.GONE);
			activity.successLayout.findViewById(R.id.share_fail_text).setVisibility(View.VISIBLE);
			activity.confirmButton.setVisibility(View.VISIBLE);
			// As with 102, the toast depends only on destroyed, since lastRequestCode was just set
			// to 0.
			if(activity.lastRequestCode==0 && activity.destroyed)
				Toast.makeText(activity.getApplicationContext(), R.string.send_fail, Toast.LENGTH_SHORT).show();
			break;
		case 105:
			// E.g. extraCountA 2 and extraCountB 5 give the img_send_now text, two spaces, then
			// "2/5".
			String progressText=activity.getString(R.string.img_send_now)+"  "+String.valueOf(activity.extraCountA)+"/"+String.valueOf(activity.extraCountB);
			((TextView)activity.successLayout.findViewById(R.id.img_pd_text)).setText(progressText);
			break;
		// Last case, so no break is needed.
		case 101:
			activity.successLayout.setVisibility(View.GONE);
		}
	}

}
