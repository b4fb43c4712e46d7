/*
 * Receives the login SDK's asynchronous results and turns them into LoginManager state and
 * listener notifications. Each callback sorts the error code into three outcomes: a verification
 * picture is needed, the login succeeded, or it failed. loginState is written before the matching
 * notification goes out. The password and passwordless callbacks clear the manager's loading flag
 * at the end, except when the password path returns early for lack of picture data.
 */
package com.tencent.qqcamera.share;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

// loginState: 4097 = logged in, 4098 = login failed
class LoginListener extends WtloginListener {
	final LoginManager manager;
	LoginListener(LoginManager manager) {
		this.manager=manager;
	}
	@Override
	public void OnGetStWithPasswd(String uin, long dwAppid, int ret, long dwSrcAppid, String sKey,
            WUserSigInfo sigInfo, int errCode, ErrMsg errMsg){
		// Code 2 is handled as a verification-picture request: the picture and its prompt text are
		// fetched from the SDK for this uin and passed to the manager's listeners.
		if (errCode == 2){
    	    //input imgcode, than GetStWithPasswdAndPic
    	    byte[] picData =LoginManager.sdk.GetPictureData(uin);
    	    // With no picture data the method returns at once, so loginState and loading keep
    	    // their old values.
    	    if (picData == null)
    	        return;
    	    String tmp_s = "";
    	    byte[] prompt = LoginManager.sdk.GetPicturePrompt(uin);
	        tmp_s = LoginManager.parsePicPrompt(uin, prompt);
    	    // The state counts as failed because the login is not finished until the picture has
    	    // been checked.
    	    manager.loginState = 4098;
    	    manager.notifyPictureRequired(uin, tmp_s, picData);
    	}else if (errCode == 0){
        	manager.loginState = 4097;
        	manager.onLoginSuccess(uin);
        } else{
        		manager.loginState = 4098;
                // Type 1 passes the SDK's own error title and message through unchanged.
                manager.notifyErrorCode(1,errMsg.getTitle(),errMsg.getMessage());
        }
	
		manager.loading=false;
	}
	@Override
	public void OnGetStWithoutPasswd(String uin, long dwSrcappid, long dwDstAppid, int ret,
            long dwMainSigMap, WUserSigInfo sigInfo, int errCode, ErrMsg errMsg){
            if (errCode == 0)
            {
            	WtloginHelper.GetUserSigInfoTicket(sigInfo,128);
            	manager.loginState = 4097;
            	manager.onLoginSuccess(uin);
            }
            else if (errCode == 15)
            {
            	// Code 15 is reported as type 0 with fixed text: the password has expired and the
            	// user should log in again with account and password.
            	manager.loginState = 4098;
            	manager.notifyErrorCode(0,"密码过期","请使用用户名和密码重新登陆");
            }
            else{
            	manager.loginState = 4098;
                manager.notifyErrorCode(1,errMsg.getTitle(),errMsg.getMessage());
            }
            manager.loading=false;
	}
	@Override
	public void OnCheckPictureAndGetSt(String uin, byte[] picData, WUserSigInfo sigInfo, int errCode,
            ErrMsg errMsg){
		// A new picture request after a check is handled exactly like the first one in
		// OnGetStWithPasswd.
		if (errCode == 2)
        {
            byte[] picDataN = LoginManager.sdk.GetPictureData(uin);
            if (picDataN == null)
                return;
            String tmp_s = "";
            byte[] prompt = LoginManager.sdk.GetPicturePrompt(uin);
            tmp_s = LoginManager.parsePicPrompt(uin, prompt);
            manager.loginState = 4098;
            manager.notifyPictureRequired(uin, tmp_s, picDataN);
        }
        else
        {
        	// Any other code counts as success only when it is 0; failures go to notifyError with
        	// the uin, not to notifyErrorCode, and loading is not touched here.
        	manager.loginState = errCode==0?4097:4098;
        	if (errCode == 0){
        		manager.onLoginSuccess(uin);
        	} else {
        		manager.notifyError(uin, errMsg.getTitle(), errMsg.getMessage());
            }
        }
	}
	@Override
	public void OnRefreshPictureData(String uin, WUserSigInfo sigInfo, byte[] picData, int errCode,
            ErrMsg errMsg){
		// Only a successful refresh that yields picture data reaches the listeners; other outcomes
		// produce no notification.
		if (errCode == 0)
        {
            //show pic
            byte[] picDataN = LoginManager.sdk.GetPictureData(uin);
            if (picDataN != null)
            {
                String tmp_s = "";
                byte[] prompt = LoginManager.sdk.GetPicturePrompt(uin);
                tmp_s = LoginManager.parsePicPrompt(uin, prompt);
                manager.notifyPictureRefreshed(tmp_s, picDataN);
            }            
        }
	}
}
