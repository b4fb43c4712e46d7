package com.tencent.qqcamera.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqcamera.R;

/**
 * Binds a QQ account for Tencent Weibo: QQ number and password, then the verification picture when
 * the login asks for one. A successful login closes the screen with RESULT_OK.
 */
public class BindQQActivity extends Activity implements LoginCallback {
	EditText accountEdit;
	EditText passwordEdit;
	EditText verifyCodeEdit;
	View clearAccountButton;
	View clearPasswordButton;
	ProgressDialog progressDialog;
	Context mContext;
	AlertDialog pictureDialog;
	private ImageView verifyImage;
	private TextView verifyPrompt;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_qq);
		mContext = this;
		accountEdit = (EditText) findViewById(R.id.bind_qq_account);
		passwordEdit = (EditText) findViewById(R.id.bind_qq_password);
		clearAccountButton = findViewById(R.id.bind_qq_clear_account);
		clearPasswordButton = findViewById(R.id.bind_qq_clear_password);
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		clearAccountButton.setOnClickListener(new ClearAccountClickListener(this));
		clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
		findViewById(R.id.bind_qq_submit).setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.bind_qq_back).setOnClickListener(new BackClickListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.bind_qq_logging_in));

		LoginManager.getInstance().init(getApplicationContext());
		LoginManager.getInstance().addListener(this);
		accountEdit.setText(LoginManager.account);
	}

	@Override
	protected void onDestroy() {
		LoginManager.getInstance().removeListener(this);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}

	final void submit() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, R.string.account_cant_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.pwd_cant_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		new LoginThread(this, account, password).start();
	}

	public void onPictureRequired(String uin, final String picMsg, final byte[] picData) {
		handler.post(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				if (pictureDialog == null) {
					View content = LayoutInflater.from(BindQQActivity.this).inflate(R.layout.bind_qq_verify, null);
					verifyImage = (ImageView) content.findViewById(R.id.bind_qq_verify_image);
					verifyPrompt = (TextView) content.findViewById(R.id.bind_qq_verify_prompt);
					verifyCodeEdit = (EditText) content.findViewById(R.id.bind_qq_verify_code);
					verifyImage.setOnClickListener(new RefreshPictureClickListener(BindQQActivity.this));
					pictureDialog = new AlertDialog.Builder(BindQQActivity.this).setView(content)
							.setPositiveButton(R.string.share_confirm, new VerifyCodeConfirmListener(BindQQActivity.this))
							.setNegativeButton(R.string.bind_qq_cancel, new CancelPictureClickListener(BindQQActivity.this))
							.create();
				}
				showPicture(picMsg, picData);
				verifyCodeEdit.setText("");
				pictureDialog.show();
			}
		});
	}

	public void onPictureRefreshed(final String picMsg, final byte[] picData) {
		handler.post(new Runnable() {
			public void run() {
				if (verifyImage != null)
					showPicture(picMsg, picData);
			}
		});
	}

	private void showPicture(String picMsg, byte[] picData) {
		verifyImage.setImageBitmap(BitmapFactory.decodeByteArray(picData, 0, picData.length));
		verifyPrompt.setText(picMsg);
	}

	public void onError(String uin, String title, String msg) {
		showError(title, msg, new CloseDialogListener(this));
	}

	public void onErrorCode(int type, String title, String msg) {
		showError(title, msg, new EmptyDialogListener(this));
	}

	private void showError(final String title, final String msg,
			final android.content.DialogInterface.OnClickListener listener) {
		handler.post(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				if (pictureDialog != null)
					pictureDialog.dismiss();
				new AlertDialog.Builder(BindQQActivity.this).setTitle(title).setMessage(msg)
						.setPositiveButton(R.string.share_confirm, listener).show();
			}
		});
	}

	public void onLoginSuccess(String uin) {
		handler.post(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
