// Stand-in for the QQ login SDK (oicq.wlogin_sdk): the results of the login calls.
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginListener {
	public void OnGetStWithPasswd(String uin, long dwAppid, int ret, long dwSrcAppid, String sKey,
			WUserSigInfo sigInfo, int errCode, ErrMsg errMsg) {
	}

	public void OnGetStWithoutPasswd(String uin, long dwSrcappid, long dwDstAppid, int ret,
			long dwMainSigMap, WUserSigInfo sigInfo, int errCode, ErrMsg errMsg) {
	}

	public void OnCheckPictureAndGetSt(String uin, byte[] picData, WUserSigInfo sigInfo, int errCode,
			ErrMsg errMsg) {
	}

	public void OnRefreshPictureData(String uin, WUserSigInfo sigInfo, byte[] picData, int errCode,
			ErrMsg errMsg) {
	}
}
