/*
 * Singleton wrapper around the login SDK. init binds the SDK to a context and to LoginListener and
 * restores the last account. login then chooses password or passwordless sign-in, and the SDK's
 * answers return through LoginListener, which calls the notify methods and onLoginSuccess.
 * Registered LoginCallback objects hear each outcome in registration order. The sdk, account and
 * password fields are static and shared by all callers, and login, checkPicture, refreshPicture
 * and getTicketSig use sdk, which only init assigns.
 */
package com.tencent.qqcamera.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.camera.PhotoSettings;
import com.tencent.qqcamera.R;

import java.util.ArrayList;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginLastLoginInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.util;

/**
 * Manages the QQ login through the wlogin SDK.
 */
public class LoginManager {
    /**
     * Assigned only in init; logout and getLocalSig check it for null, while login and the picture
     * methods assume it is already set.
     */
    public static LoginSdk sdk = null;
    public static String appName = "demo";
    public static String appVersion = "1.0";
    /**
     * Copied from LoginSdk.appId and passed to the SDK alongside the literal 549000925 app id used
     * in login, logout and getLocalSig.
     */
    public static int appId = LoginSdk.appId;
    /**
     * Set by init from the last login record and by login, so logout and getLocalSig act on
     * whichever account was stored last.
     */
    public static String account = "";   //uin
    public static String password = "";

    /**
     * Created with the instance, so SDK results are always reported to this singleton.
     */
    WtloginListener loginListener = new LoginListener(this);
    
	private final String TAG="WTLoginManager";
	/**
	 * LoginListener writes 4097 or 4098 here before notifying.
	 */
	int loginState;
	public static boolean isLoggedIn=false;
	/**
	 * LoginListener sets this to false when a password or passwordless result arrives.
	 */
	boolean loading;
	ZebraUser user;
	private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
	
	/* Static singleton instance of {@link LoginManager}. */
    private static LoginManager instance;

    /**
     * The Context in which the LoginManager is created.
     */
    private Context mContext;
    
    /**
     * Shared list that the notify methods iterate directly, so a callback must not add or remove
     * listeners while being notified, or the for-each loop throws ConcurrentModificationException.
     */
    private static ArrayList<LoginCallback> listeners  = null;
                
    /**
     * Get the static instance of {@link LoginManager}.
     * 
     * @return the static instance of {@link LoginManager}.
     */
    public static LoginManager getInstance() {
        // Creates the instance lazily under the class lock and checks again inside it, so two
        // threads that both pass the first null test still create only one instance.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    synchronized (LoginManager.class) {
                    	instance = new LoginManager();
                    }
                    
                }
            }
        }
        return instance;
    }
    
    /**
     * Private so getInstance is the only entry point; the static listener list is created only if
     * it does not exist yet.
     */
    private LoginManager(){
    	if(listeners == null ){
    		listeners = new ArrayList<LoginCallback>();
    	}
    	if(user == null){
    		user=new ZebraUser();
    	}
    }

    /**
     * Must run before any SDK use; calling it again replaces the context, preferences and SDK
     * object and registers loginListener on the new SDK.
     */
    public void init(Context context) {
        mContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        prefsEditor = prefs.edit();
        
        // The SDK is given the application context rather than the one passed in.
        sdk = new LoginSdk(mContext.getApplicationContext());
        sdk.SetListener(loginListener);
        WloginLastLoginInfo lastInfo = sdk.GetLastLoginInfo();
        // If there is no previous account (null info or empty mAccount), account keeps its current
        // value and no user info is loaded.
        if (lastInfo != null && lastInfo.mAccount.length() > 0)
        {
            account = lastInfo.mAccount;
            user.setLoginSimpleInfo(getSimpleInfo(account));
        }
    }
    
    /**
     * An empty account or password shows a toast and returns before anything is stored; otherwise
     * the SDK request starts, and its result arrives through LoginListener rather than through a
     * return value.
     */
    public void login(String uin, String password) {
    	if (TextUtils.isEmpty(uin)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.account_cant_be_empty), 
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.pwd_cant_be_empty), 
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The account is stored before the SDK call, so logout and getLocalSig use it even if the
        // login then fails.
        account = uin;
		long appid = 549000925L;
		
		WUserSigInfo sigInfo = new WUserSigInfo();
		int ret = -1;
		// When the SDK requires a password, an empty password is sent if IsUserHaveA1 is true for
		// this account and the typed password otherwise; in any other case the passwordless
		// request is used.
		if (sdk.IsNeedLoginWithPasswd(uin,appid))
		{
		    //need login with password anyway
		    if (sdk.IsUserHaveA1(uin , appid))
		        ret = sdk.GetStWithPasswd(uin ,  appid , (long)0x1 , appId , "", sigInfo);
		    else
		        ret = sdk.GetStWithPasswd(uin ,  appid , (long)0x1 , appId , password , sigInfo);
		}
		else
		{
		    //first login
		    ret = sdk.GetStWithoutPasswd(uin, appid
		        ,appid , (long)0x1, appId, sigInfo);
		}
		if (ret != -1001)
		{
		}

    }
    
    /**
     * Sends the typed code as bytes in the platform default charset; the result is expected in
     * LoginListener.OnCheckPictureAndGetSt.
     */
    public void checkPicture(String uin, String code)
    {
    	 WUserSigInfo tmpInfo = new WUserSigInfo();
         sdk.CheckPictureAndGetSt(uin, code.getBytes(), tmpInfo);
    }
    
    /**
     * The new picture is delivered through LoginListener.OnRefreshPictureData.
     */
    public void refreshPicture(String uin)
    {
    	WUserSigInfo tmpInfo = new WUserSigInfo();
        sdk.RefreshPictureData(uin, tmpInfo);
    }
    
    /**
     * Tells the listeners that a verification picture has to be entered.
     *
     * @param uin
     * @param picMsg
     * @param picData
     */
    final void notifyPictureRequired(String uin, String picMsg, byte[] picData) {
        if(listeners != null){
	        for (LoginCallback listener : listeners) {
	        	listener.onPictureRequired(uin, picMsg, picData);
	        }
        }
    }
    
    /**
     * Tells the listeners that the picture check failed.
     *
     * @param uin
     * @param title
     * @param msg
     */
    void notifyError(String uin, String title, String msg) {
        if(listeners != null){
	    	for (LoginCallback listener : listeners) {
	    		listener.onError(uin, title, msg);
	        }
        }
    }
    /**
     * Unlike notifyPictureRequired, no uin is passed to the listeners.
     */
    final void notifyPictureRefreshed(String picMsg, byte[] picData) {
    	if(listeners != null){
	        for (LoginCallback listener : listeners) {
	        	listener.onPictureRefreshed(picMsg, picData);
	        }
    	}
    }
    
    /**
     * Private, because success is announced only through onLoginSuccess, after the user info and
     * settings have been updated.
     */
    private void notifyLoginSuccess(String uin) {
        if(listeners != null){
	        for (LoginCallback listener : listeners) {
	            listener.onLoginSuccess(uin);
	        }
        }
    }
    /**
     * type is passed through unchanged: LoginListener uses 1 for SDK-supplied text and 0 for its
     * own expired-password text.
     */
    void notifyErrorCode(int type,String title,String msg){
    	 if(listeners != null){
		        for (LoginCallback listener : listeners) {
		            listener.onErrorCode(type,title,msg);
		        }
    	 }
    }
    
    /**
     * Order matters: user info is refreshed from the SDK's last-login record and the login is
     * saved before listeners are told, so a callback can already read getUser and the stored
     * settings.
     */
    final void onLoginSuccess(String uin) {
        user.setLoginSimpleInfo(getLastLoginSimpleInfo());

        saveLoginState(uin, true);
        notifyLoginSuccess(uin);
    }
    
    /**
     * Only a true isLogin writes anything; the authorized flag is cleared by clearAuthorization
     * instead.
     */
    private void saveLoginState(String uin, boolean isLogin) {
        if (isLogin) {
               PhotoSettings.getInstance().putSetting("tencent_qq_authorized", Boolean.valueOf(true));
               PhotoSettings.getInstance().putSetting("tencent_uin", uin);
        }
    }
    
    /**
     * Clears the QQ authorization and logs out.
     */
    public void clearAuthorization() {
    	// The cast unboxes the stored value, so the setting must hold a Boolean; an absent (null)
    	// entry would throw a NullPointerException.
    	if((Boolean)PhotoSettings.getInstance().getSetting("tencent_qq_authorized")){
            PhotoSettings.getInstance().putSetting("tencent_qq_authorized", Boolean.valueOf(false));
        }
        // Logout runs whether or not the flag was set.
        logout();
    }
    
    public void logout() {
        // Without an SDK nothing is cleared, not even the cached user info.
        if (sdk != null) {
        	sdk.ClearUserLoginData(account, 549000925L);
        	 if (user != null) {
                 user.clearUserInfo();
             }
        }
    }
    /**
     * Reads the "pic_reason" entry from the picture prompt data.
     *
     * @param uin
     * @param prompt
     * @return the prompt text, or null if there is none
     */
    public static String parsePicPrompt(String uin, byte[] prompt) {
        int idx = 0;

        // Fewer than 4 bytes cannot hold the key count, so the result is null.
        if (prompt == null || prompt.length <= 3)
            return null;

        int keyNumber;
        // Layout: a 4-byte key count, then for each entry a 1-byte key length, the key bytes, a
        // 4-byte value length and the value bytes, with strings decoded in the default charset.
        keyNumber = util.buf_to_int32(prompt, 0);
        idx += 4;
        String key = null, value = null;
        // Example: count 1, key "pic_reason" (10 bytes), value 5 bytes; keyLen is read at 4, the
        // key spans 5 to 14, valueLen spans 15 to 18, the value spans 19 to 23, and idx ends at
        // 24; an entry that would run past the end stops the loop.
        for (int i = 0; i < keyNumber; i++)
        {
            // get key and value
            if (prompt.length < (idx + 1))
                break;
            int keyLen = util.buf_to_int8(prompt, idx++);
            if (prompt.length < (idx + keyLen))
                break;
            key = new String(prompt, idx, keyLen);
            idx += keyLen;

            if (prompt.length < (idx + 2))
                break;
            int valueLen = util.buf_to_int32(prompt, idx);
            idx += 4;
            if (prompt.length < (idx + valueLen))
                break;
            value = new String(prompt, idx, valueLen);
            idx += valueLen;

            util.LOGI("key_data:" + key + " value:" + value);

            // Returns the first "pic_reason" value; other keys are only logged, and a buffer
            // without that key gives null.
            if (key.equals("pic_reason"))
                return value;
        }

        return null;
    }

    /**
     * Returns null for an empty uin; otherwise the SDK fills a new info object for that account.
     */
    protected WloginSimpleInfo getSimpleInfo(String uin)
    {
        WloginSimpleInfo simpleInfo = null;
        if (!TextUtils.isEmpty(uin))
        {
            simpleInfo = new WloginSimpleInfo();
           sdk.GetBasicUserInfo(uin, simpleInfo);
        }
        return simpleInfo;
    }
    
    /**
     * Same as getSimpleInfo, but for the SDK's last-login account; returns null when there is
     * none.
     */
    protected WloginSimpleInfo getLastLoginSimpleInfo()
    {
        WloginSimpleInfo simpleInfo = null;
        WloginLastLoginInfo lastInfo = sdk.GetLastLoginInfo();
        if (lastInfo != null && !TextUtils.isEmpty(lastInfo.mAccount))
        {
        	simpleInfo = new WloginSimpleInfo();
           sdk.GetBasicUserInfo(lastInfo.mAccount, simpleInfo);
        }

        return simpleInfo;
    }
    
    /**
     * @return the ZebraUser instance
     */
    public ZebraUser getUser() {
		return user;
	}
	
	/**
	 * Looks up the stored signature for the static account under the fixed app id; returns null
	 * before init.
	 */
	public WUserSigInfo getLocalSig(){
		if(sdk!=null){
			return sdk.GetLocalSig(account, 549000925L);
		}else{
			return null;
		}
	}
	
	/**
	 * Takes the sig bytes of ticket type 4096 from the local signature; returns null when there is
	 * no ticket or its sig is null or empty, never an empty array.
	 */
	public byte[] getTicketSig(){
		byte[] ticket=null;
		WUserSigInfo sig=getLocalSig();
		Ticket tk=LoginSdk.GetUserSigInfoTicket(sig,4096);
		if(tk!=null&&tk._sig!=null&&tk._sig.length!=0){
			ticket=tk._sig;
		}
		return ticket;
	}
	
	/**
	 * Ignores null and duplicates by equals, so each callback is notified at most once per event.
	 */
	public void addListener(LoginCallback callback){
		if(callback!=null && listeners!=null && !listeners.contains(callback)){
			listeners.add(callback);
		}
	}
	
	public void removeListener(LoginCallback callback){
	    // Removing a callback that was never registered does nothing.
	    if(listeners!=null && listeners.size() !=0 &&listeners.contains(callback)){
	        listeners.remove(callback);
	    }
	}
}
