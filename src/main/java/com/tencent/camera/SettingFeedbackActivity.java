/*
 * Collects user feedback and sends it. The send button starts disabled, and a text watcher on the
 * content field is given the button. sendFeedback packs device, app, network and screen details
 * together with both text fields into one JSON object. It posts that object as a single "data"
 * form pair through FeedbackSender, which is given the handler created in onCreate.
 */
package com.tencent.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.qqcamera.R;
import com.tencent.util.AppInstallChecker;
import com.tencent.util.FeedbackSender;
import com.tencent.util.NetworkUtil;
import com.tencent.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SettingFeedbackActivity extends Activity {
	EditText contentEdit;
	private EditText contactEdit;

	ProgressDialog progressDialog;
	
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback);
		init();
		initHandler();
	}
	
	private void init() {
		Button settingBackButton = (Button) findViewById(R.id.setting_back_button);
		settingBackButton.setOnClickListener(new BackClickListener(this));
		
		contentEdit = (EditText) findViewById(R.id.setting_content);
		contactEdit = (EditText) findViewById(R.id.setting_contact);
		// The contact field gets the initial focus, not the content field.
		contactEdit.requestFocus();
		
		final Button sendFeedbackButton = (Button) findViewById(R.id.setting_send_feedback_button);
		// Starts disabled; ContentTextWatcher receives the button so it can change it as the
		// content text changes.
		sendFeedbackButton.setEnabled(false);
		contentEdit.addTextChangedListener(new ContentTextWatcher(this, sendFeedbackButton));
		sendFeedbackButton.setOnClickListener(new SendClickListener(this));
	}
	
	private void initHandler() {
		handler = new FeedbackHandler(this);
	}
	
	final void sendFeedback() {
		List values = new ArrayList();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Platform", 1);
			jsonObject.put("PhoneVersion", AppInstallChecker.getDeviceModel());
			jsonObject.put("OSVersion", AppInstallChecker.getOsVersion());
			jsonObject.put("IMEI", AppInstallChecker.getImei(this));
			jsonObject.put("AppId", 1007);
			jsonObject.put("AppVersion", String.valueOf(AppInstallChecker.getAppVersionCode(this)));
			// The Contact value comes from the stored "tencent_uin" setting, not from the contact
			// field.
			jsonObject.put("Contact", PhotoSettings.getInstance().getSetting("tencent_uin"));
			if (contactEdit != null) {
				// Title is the contact text prefixed with the version code; for example, version
				// 84 and the text "hi" give "[Android-84]hi".
				jsonObject.put("Title", "[Android-" + AppInstallChecker.getAppVersionCode(this) + "]" + contactEdit.getText().toString());
			} else {
				jsonObject.put("Title", "");
			}
			
			if (contentEdit != null) {
				jsonObject.put("Content", contentEdit.getText().toString());
			} else {
				jsonObject.put("Content", "");
			}
			
			String ip = NetworkUtil.getLocalIpAddress();
			if (ip != null) {
				jsonObject.put("Ip", ip);
			} else {
				jsonObject.put("Ip", "");
			}
			
			jsonObject.put("Qua", "V1_AND_MPC_3.5.1_84_LQW_A");
			
			// NetStatus is "0" on Wi-Fi and "1" on other networks; the key is left out entirely
			// when no network is available.
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (NetworkUtil.isWifiAvailable(this)) {
					jsonObject.put("NetStatus", "0");
				} else {
					jsonObject.put("NetStatus", "1");
				}
			}
			
			jsonObject.put("SDCard", StorageUtils.isSdCardMounted() ? "1" : "0");

			DisplayMetrics dm = getResources().getDisplayMetrics();
			// For example, "720*1280".
			jsonObject.put("Resolution", dm.widthPixels + "*" + dm.heightPixels);
			jsonObject.put("SendLog", "0");
			jsonObject.put("Reserved1", 0);
			jsonObject.put("Reserved2", 0);
		} catch(Exception e) {
			
		}
		
		values.add(new BasicNameValuePair("data", jsonObject.toString()));
		
		// The handler must already exist; initHandler sets it during onCreate.
		FeedbackSender.uploadFeedback(values, handler);
	}
	
	final void applySlideTransition() {
        // Skips the custom transition when the SDK level is below ECLAIR.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) return;
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
