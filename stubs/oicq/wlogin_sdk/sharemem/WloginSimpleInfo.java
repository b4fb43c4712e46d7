// Stand-in for the QQ login SDK (oicq.wlogin_sdk): a user's basic profile.
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {
	public long _uin;
	public byte[] _nick = new byte[0];
	public byte[] _gander = new byte[] { -1 };
	public byte[] _age = new byte[] { 0 };
}
