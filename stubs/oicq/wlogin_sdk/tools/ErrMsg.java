// Stand-in for the QQ login SDK (oicq.wlogin_sdk): the title and text of a login error.
package oicq.wlogin_sdk.tools;

public class ErrMsg {
	private final String title;
	private final String message;

	public ErrMsg(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
