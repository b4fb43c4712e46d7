// Stand-in for the QQ login SDK (oicq.wlogin_sdk.request.WtloginHelper). It signs nobody in and
// calls no server. A password login first asks for a verification picture (errCode 2, as the login
// server may), so the app's picture step runs; the entered code is then refused, and so is a login
// without a password. No signatures are ever stored.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginHelper {
	static final int ERR_NEED_PICTURE = 2;
	static final int ERR_REFUSED = 1;

	private WtloginListener listener = new WtloginListener();
	private final WloginLastLoginInfo lastLogin = new WloginLastLoginInfo();

	public WtloginHelper(Context context) {
	}

	public void SetListener(WtloginListener listener) {
		this.listener = listener;
	}

	public WloginLastLoginInfo GetLastLoginInfo() {
		return lastLogin;
	}

	public boolean IsNeedLoginWithPasswd(String uin, long appid) {
		return true;
	}

	public boolean IsUserHaveA1(String uin, long appid) {
		return false;
	}

	public int GetStWithPasswd(String uin, long appid, long sigMap, int subAppid, String password, WUserSigInfo sigInfo) {
		listener.OnGetStWithPasswd(uin, appid, 0, appid, "", sigInfo, ERR_NEED_PICTURE, refusal());
		return 0;
	}

	public int GetStWithoutPasswd(String uin, long srcAppid, long dstAppid, long sigMap, int subAppid, WUserSigInfo sigInfo) {
		listener.OnGetStWithoutPasswd(uin, srcAppid, dstAppid, 0, sigMap, sigInfo, ERR_REFUSED, refusal());
		return 0;
	}

	public int CheckPictureAndGetSt(String uin, byte[] code, WUserSigInfo sigInfo) {
		listener.OnCheckPictureAndGetSt(uin, null, sigInfo, ERR_REFUSED, refusal());
		return 0;
	}

	public int RefreshPictureData(String uin, WUserSigInfo sigInfo) {
		listener.OnRefreshPictureData(uin, sigInfo, GetPictureData(uin), 0, null);
		return 0;
	}

	/** A plain grey picture in place of the server's verification image. */
	public byte[] GetPictureData(String uin) {
		Bitmap picture = Bitmap.createBitmap(130, 53, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.LTGRAY);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The prompt in the SDK's key-value layout, with the one key "pic_reason". */
	public byte[] GetPicturePrompt(String uin) {
		byte[] key = "pic_reason".getBytes();
		byte[] value = "Enter the characters in the picture".getBytes();
		return ByteBuffer.allocate(4 + 1 + key.length + 4 + value.length).putInt(1).put((byte) key.length)
				.put(key).putInt(value.length).put(value).array();
	}

	public void ClearUserLoginData(String uin, long appid) {
	}

	public void GetBasicUserInfo(String uin, WloginSimpleInfo info) {
	}

	public WUserSigInfo GetLocalSig(String uin, long appid) {
		return null;
	}

	public static Ticket GetUserSigInfoTicket(WUserSigInfo sigInfo, int type) {
		return null;
	}

	private static ErrMsg refusal() {
		return new ErrMsg("QQ sign-in unavailable", "This build signs nobody in to QQ");
	}
}
