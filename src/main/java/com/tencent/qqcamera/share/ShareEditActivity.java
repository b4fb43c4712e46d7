/*
 * Screen for editing the text of a post for one platform, chosen by the platform extra, with the
 * image from the path extra shown as a preview. onCreate finds the views, attaches the count
 * watcher, shows the soft keyboard and binds the back and share buttons. onResume re-reads the
 * intent, sets the platform label and length limit, and registers shareCallback with
 * WeiboUploader; onPause unregisters it. doShare starts an upload of text and image only for
 * PLATFORM_TENCENT_WEIBO.
 */
package com.tencent.qqcamera.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.ImageUtil;
import com.tencent.qqcamera.R;

public class ShareEditActivity extends Activity {
	private static int PLATFORM_QQ = 1;
	private static int PLATFORM_TENCENT_WEIBO = 2;
	private static int PLATFORM_SINA_WEIBO = 3;
	private static int PLATFORM_RENREN = 4;
	/**
	 * Static, so every instance sees the value set by the latest onResume. It is 140 by default
	 * and 500 for PLATFORM_QQ.
	 */
	static int maxLength = 140;

	private TextView platformView;
	private TextView userNameView;
	private Button backButton;
	Button shareButton;
	EditText contentEdit;
	TextView remainingCountView;
	private TextView disclaimerView;
	private ImageView avatarView;

	private int platform;
	private String screenName;
	private String imagePath;

	private TextWatcher contentWatcher;
	private ShareResultCallback shareCallback = new ShareEditCallback(this);
	ProgressDialog progressDialog;
	Handler mHandler = new ShareEditHandler(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.editsharelayout);

		initViews();
		init();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		platform = getIntent().getIntExtra("platform", 0);
		screenName = getIntent().getStringExtra("screenname");
		imagePath = getIntent().getStringExtra("path");

		// Reset on every resume so a limit of 500 from an earlier QQ screen does not carry over.
		maxLength = 140;
		if (platform == PLATFORM_QQ) {
			platformView.setText("QQ空间");
			maxLength = 500;
		} else if (platform == PLATFORM_TENCENT_WEIBO) {
			platformView.setText("腾讯微博");
		} else if (platform == PLATFORM_SINA_WEIBO) {
			platformView.setText("新浪微博");
		} else if (platform == PLATFORM_RENREN) {
			platformView.setText("人人网");
		}
		// Uses the plain char length. For example, 20 chars under a 140 limit shows 120.
		remainingCountView.setText(Integer.toString(maxLength - contentEdit.getText().length()));
		// Only after this call do the LengthFilter and focus apply; the filter stops input past
		// maxLength chars.
		setLengthLimit(contentEdit, maxLength);
		userNameView.setText(screenName);

		Bitmap bitmap = ImageUtil.decodeFileCorrected(imagePath, 300, 300);
		avatarView.setImageBitmap(bitmap);

		// Registering here and removing in onPause keeps shareCallback attached to WeiboUploader
		// only while this screen is in front.
		WeiboUploader.getInstance().addObserver(shareCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		WeiboUploader.getInstance().removeObserver(shareCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		platformView = (TextView) findViewById(R.id.platform);
		userNameView = (TextView) findViewById(R.id.username);
		backButton = (Button) findViewById(R.id.backbtn);
		shareButton = (Button) findViewById(R.id.sharebtn);
		contentEdit = (EditText) findViewById(R.id.content);
		remainingCountView = (TextView) findViewById(R.id.num);
		disclaimerView = (TextView) findViewById(R.id.disclamer_tv);
		avatarView = (ImageView) findViewById(R.id.iv);
	}

	private void init() {
		contentWatcher = new ShareEditCountWatcher(this);
		contentEdit.addTextChangedListener(contentWatcher);
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(contentEdit, 0);
	}

	/**
	 * Disables share first so repeated taps cannot start a second upload; the button is not
	 * re-enabled here. Empty or blank text is replaced by share_default_content.
	 */
	final void doShare() {
		shareButton.setEnabled(false);
		String content = contentEdit.getText().toString();
		if (content == null || content.trim().equals("")) {
			content = this.getResources().getString(R.string.share_default_content);
		}
		if (platform == PLATFORM_QQ) {

		} else if (platform == PLATFORM_TENCENT_WEIBO) {
			WeiboUploader.getInstance().startUpload(content, imagePath);
		} else if (platform == PLATFORM_SINA_WEIBO) {

		} else if (platform == PLATFORM_RENREN) {

		}
	}

	private void setListeners() {
		backButton.setOnClickListener(new CloseClickListener2(this));
		shareButton.setOnClickListener(new SubmitClickListener2(this));
	}

	/**
	 * Replaces any existing filters on the editor with a single LengthFilter, then makes the
	 * cursor visible and requests focus.
	 */
	private void setLengthLimit(EditText editText, int length) {
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(length);
		editText.setFilters(filters);
		editText.setCursorVisible(true);
		editText.setFocusable(true);
		editText.requestFocus();
	}
}
