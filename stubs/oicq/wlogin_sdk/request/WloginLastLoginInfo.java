// Stand-in for the QQ login SDK (oicq.wlogin_sdk): the account of the last login.
package oicq.wlogin_sdk.request;

public class WloginLastLoginInfo {
	public String mAccount = "";
}
