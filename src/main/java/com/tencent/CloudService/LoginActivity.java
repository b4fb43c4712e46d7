/*
 * Runs the cloud account screen, whose layout holds two panels: a login form, and a logged-in
 * panel with the account name and a logout button. It binds to the login service in onCreate.
 * Clicks call the ICloudLogin proxy, and the service answers later through mCallback on a binder
 * thread, which posts message codes to mHandler so that views change on the UI thread. The account
 * and the auto-upload flag live in the login_preference SharedPreferences file. That file is read
 * to pick the starting panel and written on login, logout and switch taps. When the screen is
 * opened from the cloud album, a successful login or logout finishes the activity instead of
 * swapping panels.
 */
package com.tencent.CloudService;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.CloudService.CloudInterface.ICloudLogin;
import com.tencent.CloudService.CloudInterface.ICloudLoginCallback;
import com.tencent.qqcamera.R;
import com.tencent.support.widget.TencentActionBar;

public class LoginActivity extends Activity {
	private static final String TAG = "LoginActivity";
	private static final String MY_NUMBER = "123456789";
	private static final String MY_PASSWORD = "YOUR_PASSWORD";
	/**
	 * Message codes for mHandler. The five status codes (need verify, password error, missing
	 * account, system error, network error) each show the status panel and post MSG_DISABLE_TIP
	 * 2000 ms later to hide it.
	 */
	private static final int MSG_VERIFY_DATA = 1;
	private static final int MSG_SHOW_TEXT = 2;
	private static final int MSG_LOGIN_SUCCESS = 3;
	private static final int MSG_DISMISS_DIALOG = 4;
	private static final int MSG_NEED_VERIFY = 5;
	private static final int MSG_PWD_ERROR = 6;
	private static final int MSG_QQ_NOT_EXIST = 7;
	private static final int MSG_SYSTEM_ERROR = 8;
	private static final int MSG_LOGOUT_SUCCESS = 9;
	private static final int MSG_NETWORK_ERROR = 10;
	private static final int MSG_DISABLE_TIP = 100;
	/**
	 * Preferences file and keys used by every read and write here. Logging out stores an empty
	 * account string rather than removing the key, and auto_upload is always read with a default
	 * of true.
	 */
	public static final String LOGIN_PREFERENCE = "login_preference";
	public static final String LOGIN_PREFERENCE_KEY_ACCOUNT = "account";
	public static final String LOGIN_PREFERENCE_KEY_AUTO_UPLOAD = "auto_upload";
	/**
	 * Intent extra naming the caller. Only the value FROM_CLOUD_ALBUM sets mFinish, which makes
	 * the activity close after a login or logout succeeds.
	 */
	public static final String FROM = "from";
    public static final String FROM_CLOUD_ALBUM = "from_cloud_album";
	public static final String FROM_SETTING = "from_setting";
	long mRefreshVerifyPicId;
	long mVerifyPicId;
	private long mGetVerifyId;
	long mLoginId;
	ImageView mIconNumberInput;
	ImageView mIconPasswordInput;
	EditText mNumber;
	EditText mPwd;
	RelativeLayout mLoginStatus;
	TextView mLoginStatusText;
	RelativeLayout mVerificationPanel;
	ImageView mVerifyImage;
	EditText mVerifyInput;
	ImageView mRefreshVerify;
	String mAccount;
	RelativeLayout mLogin;
	TextView mLoginText;
	String mShowText;
	boolean mNeedVerify = false;
	Bitmap mVerifyBitmap;
	/**
	 * Service proxy: null until CloudLoginConnection sets it after binding completes, and set back
	 * to null in onDestroy. setSwitch and onDestroy skip their remote calls while it is null.
	 */
	ICloudLogin mICloudLogin;
	private TencentActionBar mActionBarLogin;
	private ImageView mSwitchLogin;
	private TencentActionBar mActionBarLogout;
	private RelativeLayout mButtonLogout;
	private ImageView mSwitchLogout;
	private AnimationDrawable mAnimationDrawable;
	private TextView mTextOpenLogin;
	private TextView mTextCloseLogin;
	private TextView mTextOpenLogout;
	private TextView mTextCloseLogout;
	private CloudLoginConnection mCloudLoginConnection;
	/**
	 * True when opened from the cloud album; login and logout success then call finishLogin
	 * instead of switching panels.
	 */
	boolean mFinish;
	
	
	/**
	 * Binder callback from the cloud service. It runs on a binder thread, not the UI thread, so
	 * view changes go through mHandler. Fields such as mShowText are set here
	 * and then read in handleMessage.
	 */
	ICloudLoginCallback mCallback = new ICloudLoginCallback.Stub() {
        @Override
        public void loginResult(boolean asyn, int errorCode,boolean auth,String account) throws RemoteException {
            // Dismisses the loading dialog opened by the login click before any branch, so every
            // outcome closes it, including the network-error path.
            LoadingDialog.dismiss();
            // When asyn is false, errorCode is not examined and only the network error message is
            // posted.
            if(asyn) {
                switch(errorCode) {
                    case 0:
                        mNeedVerify = false;
                        // Stores the account in mAccount and preferences before posting
                        // MSG_LOGIN_SUCCESS, so the handler's mTextCloudAccount.setText reads the
                        // new name.
                        addAccount(account);
                        mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                        break;
                     case 1:
                         // Code 1 means a verification picture is required. The old bitmap is
                         // recycled on the UI thread once the new one is shown. The fetched bytes are expected
                         // to be non-null, because buffer.length is read directly.
                         byte buffer[] = null;
                         buffer = mICloudLogin.getVerifyData();
                         Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                         mHandler.obtainMessage(MSG_VERIFY_DATA, bitmap).sendToTarget();
                         // Once set, later login clicks call sumbitVerify instead of login.
                         // A successful login clears the flag.
                         mNeedVerify = true;
                         break;
                }
                // Runs for every code: code 1 additionally posts MSG_NEED_VERIFY, which reveals
                // the verification panel, code 0 posts nothing more, and any other code posts an
                // error message.
                handlerResultCode(errorCode);
            } else {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }
        }
        @Override
        public void autoLoginResult(boolean asyn, int errorCode,
                boolean auth,String account) throws RemoteException {
        }

        @Override
        public void loginRefreshVerify(boolean asyn, int errorCode)
                throws RemoteException {
            // Answer to the refresh click. Only code 0 loads and shows a new picture with a
            // confirmation toast, other codes show nothing, and asyn false shows the network
            // error.
            if(asyn) {
                switch(errorCode) {
                    case 0:
                        byte buffer[] = null;
                        buffer = mICloudLogin.getVerifyData();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        mHandler.obtainMessage(MSG_VERIFY_DATA, bitmap).sendToTarget();
                        mNeedVerify = true;
                        mShowText = "刷新验证码成功";
                        mHandler.sendEmptyMessage(MSG_SHOW_TEXT);
                        break;
                }
            } else {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }
            
        }
        @Override
        public void logout() throws RemoteException {
            
           // A logout reported by the service only blanks the stored account; it does not switch
           // the panels.
           clearAccount();
        }
	};
	/**
	 * Created during construction on the main thread, so the no-argument Handler binds to the main
	 * looper and every message below runs on the UI thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		    SharedPreferences preferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
			switch (msg.what) {
			case MSG_VERIFY_DATA:
				mVerifyImage.setVisibility(View.VISIBLE);
				mVerifyInput.setVisibility(View.VISIBLE);
				mRefreshVerify.setVisibility(View.VISIBLE);
				Bitmap oldBitmap = mVerifyBitmap;
				mVerifyBitmap = (Bitmap) msg.obj;
				mVerifyImage.setImageBitmap(mVerifyBitmap);
				// The identity check keeps a bitmap from being recycled when the same object is
				// posted twice in a row.
				if (oldBitmap != null && oldBitmap != mVerifyBitmap && !oldBitmap.isRecycled()) {
					oldBitmap.recycle();
				}
				break;
			case MSG_SHOW_TEXT:
				Toast.makeText(getApplicationContext(), mShowText,
						Toast.LENGTH_SHORT).show();
				break;
			// The view with id account_logout is the logged-in panel and account_login is the
			// login form, whatever the local names say. The switch state is restored from
			// preferences, defaulting to on.
			case MSG_LOGIN_SUCCESS: {
                if (mFinish) {
                    finishLogin();
                } else {
                    RelativeLayout login = (RelativeLayout) findViewById(R.id.account_logout);
                    login.setVisibility(View.VISIBLE);
                    RelativeLayout logout = (RelativeLayout) findViewById(R.id.account_login);
                    logout.setVisibility(View.GONE);
                    mTextCloudAccount.setText(mAccount);
                    boolean isAutoUpload = preferences.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true);
                    setSwitch(false, isAutoUpload);
                }
            }
		    break;
			case MSG_DISMISS_DIALOG:
				break;
			case MSG_NEED_VERIFY:
			    mLoginStatus.setVisibility(View.VISIBLE);
			    mLoginStatusText.setText(R.string.login_need_verify);
			    mVerificationPanel.setVisibility(View.VISIBLE);
			    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
			    break;
			case MSG_PWD_ERROR:
			    mLoginStatus.setVisibility(View.VISIBLE);
			    mLoginStatusText.setText(R.string.login_pwd_error);
			    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
			    break;
			case MSG_QQ_NOT_EXIST:
			    mLoginStatus.setVisibility(View.VISIBLE);
			    mLoginStatusText.setText(R.string.login_qq_not_exist);
			    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
			    break;
			case MSG_SYSTEM_ERROR:
			    mLoginStatus.setVisibility(View.VISIBLE);
			    mLoginStatusText.setText(R.string.login_system_error);
			    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
			    break;
			// Returns the login form to a fresh state: clears the number, password and
			// verification fields, draws the login-panel switch on, and stores auto_upload as
			// true.
			case MSG_LOGOUT_SUCCESS: {
                if (mFinish) {
                    finishLogin();
                } else {
                    RelativeLayout login = (RelativeLayout) findViewById(R.id.account_logout);
                    login.setVisibility(View.GONE);
                    RelativeLayout logout = (RelativeLayout) findViewById(R.id.account_login);
                    logout.setVisibility(View.VISIBLE);
                    mNumber.setText("");
                    mPwd.setText("");
                    mVerifyInput.setText("");
                    setSwitch(true, true);
                    preferences.edit().putBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true).commit();
                }
            }
            
            break;
			case MSG_NETWORK_ERROR:
			    mLoginStatus.setVisibility(View.VISIBLE);
			    mLoginStatusText.setText(R.string.login_network_error);
			    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
			    break;
			// INVISIBLE rather than GONE, so the status panel keeps its space in the layout.
			case MSG_DISABLE_TIP:
			    mLoginStatus.setVisibility(View.INVISIBLE);
                break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		// Binding is asynchronous, so mICloudLogin is still null for the rest of onCreate; the
		// setSwitch calls in initLogin and initLogout only update views and skip setAutoUpload.
		bindCloudService();
		// An extra FROM equal to FROM_CLOUD_ALBUM sets mFinish; any other value, or no FROM key at
		// all, leaves it false.
		Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey(FROM)) {
            String from = bundle.getString(FROM);
            if (from.equals(FROM_CLOUD_ALBUM)) {
                mFinish = true;
            } else {
                mFinish = false;
            }
        } else {
            mFinish = false;
        }
		mActionBarLogin = (TencentActionBar) findViewById(R.id.login_title_bar);
		mLogin = (RelativeLayout) findViewById(R.id.login_button);
		mLoginText = (TextView) findViewById(R.id.login_text);
		mIconNumberInput = (ImageView)findViewById(R.id.number_input_icon);
		mIconPasswordInput = (ImageView)findViewById(R.id.password_input_icon);
		mNumber = (EditText) findViewById(R.id.number_input);
		mPwd = (EditText) findViewById(R.id.password_input);
		mLoginStatus = (RelativeLayout) findViewById(R.id.login_status_panel);
		mLoginStatusText = (TextView) findViewById(R.id.login_status_text);
		mVerificationPanel = (RelativeLayout) findViewById(R.id.verification_panel);
		mVerifyImage = (ImageView) findViewById(R.id.verification_image);
		mVerifyInput = (EditText) findViewById(R.id.verification_input);
		mRefreshVerify = (ImageView) findViewById(R.id.refresh_verification);
		mSwitchLogin = (ImageView) findViewById(R.id.switch_bg_login);
		mTextOpenLogin = (TextView) findViewById(R.id.wifi_open_login);
		mTextCloseLogin = (TextView) findViewById(R.id.wifi_close_login);
		
		mActionBarLogout = (TencentActionBar) findViewById(R.id.logout_title_bar);
		mButtonLogout = (RelativeLayout) findViewById(R.id.logout);
		mTextCloudAccount = (TextView) findViewById(R.id.cloud_account_qq);
		mSwitchLogout = (ImageView) findViewById(R.id.switch_bg_logout);
		mTextOpenLogout = (TextView) findViewById(R.id.wifi_open_logout);
		mTextCloseLogout = (TextView) findViewById(R.id.wifi_close_logout);
		
		// The user counts as logged in only when the key exists and holds a non-empty string,
		// because logout writes an empty string instead of removing the key.
		SharedPreferences accountInf = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
		boolean loggedIn = false;
		if (accountInf.contains(LOGIN_PREFERENCE_KEY_ACCOUNT)) {
            mAccount = accountInf.getString(LOGIN_PREFERENCE_KEY_ACCOUNT, "");
            if (mAccount != null && mAccount.length() > 0) {
                loggedIn = true;
            }
        }
		if (loggedIn) {
		    RelativeLayout login = (RelativeLayout) findViewById(R.id.account_logout);
            login.setVisibility(View.VISIBLE);
            RelativeLayout logout = (RelativeLayout) findViewById(R.id.account_login);
            logout.setVisibility(View.GONE);
		} else {
		    RelativeLayout login = (RelativeLayout) findViewById(R.id.account_logout);
            login.setVisibility(View.GONE);
            RelativeLayout logout = (RelativeLayout) findViewById(R.id.account_login);
            logout.setVisibility(View.VISIBLE);
		}
		// Both panels are initialised whichever is visible, so both switches and their listeners
		// are ready when the handler swaps panels later.
		initLogin();
		initLogout();
	}
	
	private boolean bindCloudService() {
        boolean result = true;
        // Binds only while no proxy is held. The connection is created once and reused, so
        // onDestroy unbinds the same instance. Returns bindService's result, or true when no bind
        // was needed.
        if (mICloudLogin == null) {
            Intent intent = new Intent("intent_start_login_cloud_service");
            intent.setPackage(getPackageName());
            if (mCloudLoginConnection == null)
                mCloudLoginConnection = new CloudLoginConnection(this);
            result = this.bindService(intent, mCloudLoginConnection, Context.BIND_AUTO_CREATE);
        }
        return result;
    }
	
	/**
	 * isLogin picks which panel's switch to draw (login form or logged-in panel), and open picks
	 * the image and which of the open/close labels shows. For example, setSwitch(false, true)
	 * shows login_wifi_open on mSwitchLogout. Callers write the preference themselves.
	 */
	final void setSwitch(boolean isLogin, boolean open) {
	    if (isLogin) {
    	    if (open) {
    	        mSwitchLogin.setImageResource(R.drawable.login_wifi_open);
    	        mTextOpenLogin.setVisibility(View.VISIBLE);
    	        mTextCloseLogin.setVisibility(View.INVISIBLE);
            } else {
                mSwitchLogin.setImageResource(R.drawable.login_wifi_close);
                mTextOpenLogin.setVisibility(View.INVISIBLE);
                mTextCloseLogin.setVisibility(View.VISIBLE);
            }
	    } else {
	        if (open) {
                mSwitchLogout.setImageResource(R.drawable.login_wifi_open);
                mTextOpenLogout.setVisibility(View.VISIBLE);
                mTextCloseLogout.setVisibility(View.INVISIBLE);
            } else {
                mSwitchLogout.setImageResource(R.drawable.login_wifi_close);
                mTextOpenLogout.setVisibility(View.INVISIBLE);
                mTextCloseLogout.setVisibility(View.VISIBLE);
            }
	    }
	    if(mICloudLogin != null) {
            try {
                mICloudLogin.setAutoUpload(open);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the callback before unbinding so the service stops calling into this
		// activity; the proxy is then dropped and the last verification picture recycled.
		if (mICloudLogin != null) {
		try {
            mICloudLogin.unregisterCallback(mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		}
		unbindService(mCloudLoginConnection);
		mICloudLogin = null;
		deleteVerifyBitmap();
	}

	/**
	 * The handler recycles each replaced picture itself, so this only needs to handle the picture
	 * still shown.
	 */
	final void deleteVerifyBitmap() {
		if (mVerifyBitmap != null && !mVerifyBitmap.isRecycled()) {
			mVerifyBitmap.recycle();
			mVerifyBitmap = null;
		}
	}
	   @Override
	    public void onBackPressed() {
	        // Sets RESULT_CANCELED before finishing, so the caller receives a cancelled result.
	        setResult(RESULT_CANCELED);
	        finishLogin();
	        super.onBackPressed();
	    }
	// Maps the cloud service's login result code to a status message.
	final void handlerResultCode(int errorCode) {
		// Example: errorCode 16 posts MSG_PWD_ERROR, which shows login_pwd_error and hides it 2000
		// ms later. Code 54 shows the missing-account text, and any code other than 0, 1, 16 or 54
		// shows the system error.
		switch (errorCode) {
		case 0:
			break;
		case 1:
			mHandler.sendEmptyMessage(MSG_NEED_VERIFY);
			break;
		case 16:
			mHandler.sendEmptyMessage(MSG_PWD_ERROR);
			break;
		case 54:
		    mHandler.sendEmptyMessage(MSG_QQ_NOT_EXIST);
			break;
		default:
		    mHandler.sendEmptyMessage(MSG_SYSTEM_ERROR);
		}
	}

	/**
	 * Shows the logged-in account name; set from mAccount in initLogout and again on each login
	 * success.
	 */
	TextView mTextCloudAccount;

	private void initLogin() {
		mActionBarLogin.setBackgroundResource(R.drawable.photosaver_titlebarbg);
		// The drawable is cast to AnimationDrawable and started; the null checks let a layout
		// without this view or drawable skip the animation.
		ImageView mSmileImageView = (ImageView)findViewById(R.id.cloud_smile);
		if (mSmileImageView != null) {
    	    Drawable icon = mSmileImageView.getDrawable();
    	    mAnimationDrawable = (AnimationDrawable)icon;
    	    if (mAnimationDrawable != null) {
    	        mAnimationDrawable.start();
    	    }
		}
		
		mIconNumberInput.setSelected(true);
		mNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override
            public void onFocusChange(View view, boolean hasFocus) {
		        mIconNumberInput.setSelected(hasFocus);
            }
		});
		mNumber.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Draws the login button as enabled only while both the number and the password
                // are non-empty. 0xff2b4678 is the text colour fully opaque; 0x4c2b4678 is the
                // same colour at about 30% alpha (0x4c is 76 of 255).
                if (s.length() != 0 && mPwd.length() != 0) {
                    mLogin.setBackgroundResource(R.drawable.login_button);
                    mLoginText.setTextColor(0xff2b4678);
                } else {
                    mLogin.setBackgroundResource(R.drawable.login_button_disable);
                    mLoginText.setTextColor(0x4c2b4678);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        mPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mIconPasswordInput.setSelected(hasFocus);
            }
        });
        mPwd.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the number watcher, mirrored: s is the password and mNumber is the
                // other field.
                if (s.length() != 0 && mNumber.length() != 0) {
                    mLogin.setBackgroundResource(R.drawable.login_button);
                    mLoginText.setTextColor(0xff2b4678);
                } else {
                    mLogin.setBackgroundResource(R.drawable.login_button_disable);
                    mLoginText.setTextColor(0x4c2b4678);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
		mLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String number = mNumber.getText().toString();
				String pwd = mPwd.getText().toString();
				// Repeats the emptiness check because the watchers only change the button's look;
				// the button stays clickable when drawn disabled.
				if(number == null || number.length() == 0 || pwd == null ||pwd.length()== 0) {
				    return;
				}
				mLoginStatus.setVisibility(View.INVISIBLE);
				LoadingDialog.show(LoginActivity.this);
				// After a code-1 result, the next click submits the typed verification text for
				// the number instead of logging in again; the password is not sent on that path.
				if (mNeedVerify) {
				    try {
                        mVerifyPicId = mICloudLogin.sumbitVerify(number, mVerifyInput.getText().toString());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // A failed remote call never reaches mCallback, so the dialog is closed
                        // here and the system error is shown.
                        LoadingDialog.dismiss();
                        mHandler.sendEmptyMessage(MSG_SYSTEM_ERROR);
                    }
				} else {
				    try {
				        // The password goes through CloudUtil.MD5_Str before reaching the service;
				        // the result arrives later in mCallback.loginResult.
				        mLoginId = mICloudLogin.login(number, CloudUtil.MD5_Str(pwd));
				    } catch (RemoteException e) {
				        e.printStackTrace();
				        LoadingDialog.dismiss();
				        mHandler.sendEmptyMessage(MSG_SYSTEM_ERROR);
				    }
				}
				// Hides the keyboard after every accepted click, whatever the remote call's
				// outcome.
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		mRefreshVerify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                try {
                    // The service answers through mCallback.loginRefreshVerify, which swaps in the
                    // new picture.
                    mRefreshVerifyPicId = mICloudLogin.refreshVerify(mNumber.getText().toString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
			}
		});
		SharedPreferences setting = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
		boolean autoUpload = setting.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true);
		setSwitch(true, autoUpload);
		mSwitchLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    SharedPreferences setting = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
                boolean autoUpload = setting.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true);
                // Flips the stored flag. For example, a stored true draws the switch off, sends
                // false to a bound service, and commits false, which is written synchronously.
                setSwitch(true, !autoUpload);
                setting.edit().putBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, !autoUpload).commit();
			}
		});
	}
	
	private void initLogout() {
        mActionBarLogout.setBackgroundResource(R.drawable.photosaver_titlebarbg);
        SharedPreferences setting = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        // mAccount is only set in onCreate when an account is stored, so it is null here when the
        // login form starts visible.
        mTextCloudAccount.setText(mAccount);
        boolean autoUpload = setting.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true);
        setSwitch(false, autoUpload);
        mSwitchLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences setting = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
                boolean autoUpload = setting.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true);
                setSwitch(false, !autoUpload);
                setting.edit().putBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, !autoUpload).commit();
            }
        });
    }
	
	final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.note_title);
        builder.setMessage(R.string.account_logout_comfirm);
        // A null listener means the negative button only closes the dialog.
        builder.setNegativeButton(R.string.logout_no, null);
        builder.setPositiveButton(R.string.logout_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The account is blanked only if the key already exists. MSG_LOGOUT_SUCCESS is
                // posted even when the remote logout throws, so the screen still returns to the
                // login form or finishes.
                SharedPreferences accountInf = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
                if (accountInf.contains(LOGIN_PREFERENCE_KEY_ACCOUNT)) {
                    accountInf.edit().putString(LOGIN_PREFERENCE_KEY_ACCOUNT, "").commit();
                }
                try {
                    mICloudLogin.logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(MSG_LOGOUT_SUCCESS);
            }
        });
        builder.show();
    }
	final void finishLogin() {
	    finish();
	}
	/**
	 * Called on the binder thread from loginResult; commit writes synchronously before
	 * MSG_LOGIN_SUCCESS is posted.
	 */
	final void addAccount(String name) {
	    mAccount  = name;
	    SharedPreferences accountInf = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        accountInf.edit().putString(LOGIN_PREFERENCE_KEY_ACCOUNT, name).commit();
	}
	/**
	 * Writes an empty string rather than removing the key, which the non-empty check in onCreate
	 * treats as logged out.
	 */
	final void clearAccount() {
	    SharedPreferences accountInf = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        accountInf.edit().putString(LOGIN_PREFERENCE_KEY_ACCOUNT, "").commit();
	}
}
