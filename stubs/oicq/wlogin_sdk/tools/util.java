// Stand-in for the QQ login SDK (oicq.wlogin_sdk.tools.util): big-endian reads and the log call.
package oicq.wlogin_sdk.tools;

public class util {
	public static int buf_to_int32(byte[] buf, int off) {
		return ((buf[off] & 0xff) << 24) | ((buf[off + 1] & 0xff) << 16) | ((buf[off + 2] & 0xff) << 8) | (buf[off + 3] & 0xff);
	}

	public static int buf_to_int8(byte[] buf, int off) {
		return buf[off] & 0xff;
	}

	public static void LOGI(String msg) {
		System.out.println("wlogin: " + msg);
	}
}
