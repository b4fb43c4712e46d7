/*
 * Receives WeChat SDK callbacks: the launch intent and any later intent are handed to the IWXAPI,
 * which calls back onReq or onResp on this activity. A request of type 3 opens CameraActivity in
 * image-capture mode with the request's transaction attached, then closes this screen. A share
 * result shows feedback chosen by the static shareType, which has to be set through setShareType
 * before the response arrives, and the activity finishes after any response.
 */
package com.tencent.qqcamera.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.camera.CameraActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class WXEntryActivity extends Activity  implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	
	static int shareType = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets launchCamera read the extras of the newest request
		// through getIntent.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq baseReq) {	
		switch (baseReq.getType()) {
		case 3:// 从微信获取消息的请求
			launchCamera();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			
			// shareType keeps its last value across instances until setShareType is called again;
			// 1 only reports statistics, 2 shows a centered custom toast and reports, 3 shows a
			// recommend toast, and any other value gives no feedback.
			if(shareType == 1){
                //统计照片分享行为
				
				StatisticsReporter.getInstance().reportPreviewSize(
					       WXEntryActivity.this, StatisticsReporter.MODE_ONE,  
					StatisticsReporter.TYPE_TWO);
			}else if(shareType == 2){
				Toast toast = new Toast(this);
			    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			    RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.share_success, null);
			    toast.setView(view);
			    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
			    toast.show();
				
				 StatisticsReporter.getInstance().reportPreviewSize(
					       WXEntryActivity.this, StatisticsReporter.MODE_TWO,  
					StatisticsReporter.TYPE_TWO);
			}else if(shareType == 3){
				Toast.makeText(this, R.string.recommend_seccess, Toast.LENGTH_SHORT).show();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
			break;
		}
		// Every response, success or error, closes the activity.
		finish();
	}
	
	private void launchCamera() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("fromWXReq", true);
		intent.putExtra("transaction", getTransaction(getIntent().getExtras()));
		startActivity(intent);
		finish();
	}
	
	private String getTransaction(Bundle bundle) {
		// The transaction is read from the extras of the intent that started this activity.
		GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}
	
	public static void setShareType(int type){
		shareType = type;
	}
}
